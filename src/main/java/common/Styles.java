package common;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * Dialog themes of the neon name art screen.
 */
public abstract class Styles {
    public static int dialog_theme = R.style.neon_dialog_theme;
    public static int exit_dialog_theme = R.style.neon_exit_dialog_theme;
}
