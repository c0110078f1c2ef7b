package app.anniversary;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * Animation ids. Debian's aapt (v1) reserves type id 0x01 for attr, so the anims that code
 * reads here cannot keep their 0x7f01 values: those fields point at R.anim.
 */
abstract public class AnimIds
{
    /**
     * Mutable static ints rather than constants. They are read at run time, can be reassigned by
     * any code, and cannot serve as switch labels.
     */
    public static int slideDown = R.anim.slide_down;
    public static int slideUp = R.anim.slide_up;
    public static int animC = 2130771982;
    public static int framesNextClick = R.anim.frames_next_click;
    public static int applyClick = R.anim.apply_click;
    public static int optionSlide = R.anim.option_slide;
    public static int framesSpin = R.anim.frames_spin;
    public static int animH = 2130772025;
    public static int swatchClick = R.anim.swatch_click;
    public static int animJ = 2130772027;
    public static int animK = 2130772028;
    public static int animL = 2130772034;
    public static int animM = 2130772035;
    public static int animN = 2130772036;
    public static int animO = 2130772037;
}
