package util;

/**
 * The name NameOnCakeSelect uses for ScreenUtils: the same static sizes, modes and scaling.
 */
public class CakeUtils extends ScreenUtils {
}
