package app.anniversary;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * Resource ID constants. Debian's aapt (v1) reserves type id 0x01 for attr, so the anims that code
 * reads here cannot keep their 0x7f01 values: those fields point at R.anim.
 */
abstract public class ThemeAttrs
{
    /**
     * Mutable static ints rather than constants. They are read at run time, can be reassigned by
     * any code, and cannot serve as switch labels.
     */
    public static int themeAttrA = R.anim.slide_down;
    public static int themeAttrB = R.anim.slide_up;
    public static int themeAttrC = 2130771982;
    public static int themeAttrD = R.anim.frames_next_click;
    public static int themeAttrE = R.anim.apply_click;
    public static int themeAttrF = R.anim.option_slide;
    public static int themeAttrG = R.anim.frames_spin;
    public static int themeAttrH = 2130772025;
    public static int themeAttrI = R.anim.swatch_click;
    public static int themeAttrJ = 2130772027;
    public static int themeAttrK = 2130772028;
    public static int themeAttrL = 2130772034;
    public static int themeAttrM = 2130772035;
    public static int themeAttrN = 2130772036;
    public static int themeAttrO = 2130772037;
}
