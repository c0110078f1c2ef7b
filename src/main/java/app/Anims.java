package app;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * Animations of the photo frame screens.
 */
public abstract class Anims {
    public static int loading = R.anim.frames_spin;
}
