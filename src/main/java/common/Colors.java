package common;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * Colour ids of the neon name art screen.
 */
public abstract class Colors {
    public static int default_text_color = R.color.neon_default_text_color;
}
