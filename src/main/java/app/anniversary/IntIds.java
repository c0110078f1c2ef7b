package app.anniversary;

/**
 * Attribute resource ID constants.
 */
abstract public class IntIds
{
    /**
     * Mutable static ints whose two values are adjacent.
     */
    public static int intA = 2130969178;
    public static int intB = 2130969179;
}
