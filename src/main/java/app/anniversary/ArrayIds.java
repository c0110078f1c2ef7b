package app.anniversary;

/**
 * Resource ID constants.
 */
abstract public class ArrayIds
{
    /**
     * Twenty colour array IDs, each one greater than the previous. They are mutable
     * statics, so they cannot be used as switch labels.
     */
    public static int textColors = 2130903040;
    public static int textColorShades15 = 2130903041;
    public static int textColorShades7 = 2130903042;
    public static int textColorShades19 = 2130903043;
    public static int textColorShades18 = 2130903044;
    public static int textColorShades9 = 2130903045;
    public static int textColorShades17 = 2130903046;
    public static int textColorShades5 = 2130903047;
    public static int textColorShades11 = 2130903048;
    public static int textColorShades1 = 2130903049;
    public static int textColorShades6 = 2130903050;
    public static int textColorShades12 = 2130903051;
    public static int textColorShades13 = 2130903052;
    public static int textColorShades16 = 2130903053;
    public static int textColorShades3 = 2130903054;
    public static int textColorShades4 = 2130903055;
    public static int textColorShades10 = 2130903056;
    public static int textColorShades14 = 2130903057;
    public static int textColorShades8 = 2130903058;
    public static int textColorShades2 = 2130903059;
}
