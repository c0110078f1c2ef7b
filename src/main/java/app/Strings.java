package app;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * Strings of the photo frame screens.
 */
public abstract class Strings {
    public static int loading_message = R.string.loading_message;
}
