package common;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * Animation ids; save_click is the click pulse the save button plays.
 */
public abstract class Anims {
    public static int save_click = R.anim.click_animation;
}
