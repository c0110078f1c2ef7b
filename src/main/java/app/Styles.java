package app;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * Styles of the photo frame screens.
 */
public abstract class Styles {
    public static int exit_dialog = R.style.FramesExitDialog;
}
