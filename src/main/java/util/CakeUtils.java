package util;

/**
 * Scales the editor's text boxes, which NameOnCakeSelect.populateCakes writes for a 984 x 1640
 * (3:5) cake, to that cake fitted to this screen, as the editor fits it. That base is the grid's
 * (ScreenUtils, 480 x 800) at 2.05 times, the ratio of populateCakes' positions to
 * NameOnCakeLaunch's, so the layers land on the editor's cake as the grid's do in a cell. The
 * caller sets screenWidth and screenHeight to the display's pixels first, then the two modes.
 */
public class CakeUtils {
    public static int screenWidth;
    public static int screenHeight;
    /** 1: positions follow the screen size, as ScreenUtils.designMode. */
    public static int designMode;
    /** 1: box sizes follow the screen size, as ScreenUtils.textMode. */
    public static int textMode;

    public static float scaleX(float x) {
        return ScreenUtils.scale(x, designMode, screenWidth, screenHeight, 984f);
    }

    public static float scaleY(float y) {
        return ScreenUtils.scale(y, designMode, screenWidth, screenHeight, 984f);
    }

    public static float scaleWidth(float width) {
        return ScreenUtils.scale(width, textMode, screenWidth, screenHeight, 984f);
    }

    public static float scaleHeight(float height) {
        return ScreenUtils.scale(height, textMode, screenWidth, screenHeight, 984f);
    }
}
