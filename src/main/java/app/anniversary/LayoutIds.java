package app.anniversary;

/**
 * Resource ID constants.
 */
abstract public class LayoutIds
{
    /**
     * Twenty IDs, layoutA through layoutT, each one greater than the previous. They are mutable
     * statics, so they cannot be used as switch labels.
     */
    public static int layoutA = 2130903040;
    public static int layoutB = 2130903041;
    public static int layoutC = 2130903042;
    public static int layoutD = 2130903043;
    public static int layoutE = 2130903044;
    public static int layoutF = 2130903045;
    public static int layoutG = 2130903046;
    public static int layoutH = 2130903047;
    public static int layoutI = 2130903048;
    public static int layoutJ = 2130903049;
    public static int layoutK = 2130903050;
    public static int layoutL = 2130903051;
    public static int layoutM = 2130903052;
    public static int layoutN = 2130903053;
    public static int layoutO = 2130903054;
    public static int layoutP = 2130903055;
    public static int layoutQ = 2130903056;
    public static int layoutR = 2130903057;
    public static int layoutS = 2130903058;
    public static int layoutT = 2130903059;
}
