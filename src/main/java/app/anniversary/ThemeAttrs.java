package app.anniversary;

/**
 * Resource ID constants.
 */
abstract public class ThemeAttrs
{
    /**
     * Mutable static ints rather than constants. They are read at run time, can be reassigned by
     * any code, and cannot serve as switch labels.
     */
    public static int themeAttrA = 2130771980;
    public static int themeAttrB = 2130771981;
    public static int themeAttrC = 2130771982;
    public static int themeAttrD = 2130771983;
    public static int themeAttrE = 2130771984;
    public static int themeAttrF = 2130771997;
    public static int themeAttrG = 2130772024;
    public static int themeAttrH = 2130772025;
    public static int themeAttrI = 2130772026;
    public static int themeAttrJ = 2130772027;
    public static int themeAttrK = 2130772028;
    public static int themeAttrL = 2130772034;
    public static int themeAttrM = 2130772035;
    public static int themeAttrN = 2130772036;
    public static int themeAttrO = 2130772037;
}
