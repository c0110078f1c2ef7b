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
    /**
     * 1: positions (scaleX, scaleY) follow the screen size; any other value keeps them as written.
     */
    public static int designMode;
    /**
     * 1: box sizes (scaleWidth, scaleHeight) follow the screen size; any other value keeps them.
     */
    public static int textMode;

    private static float fitScale() {
        return Math.min(screenWidth / 984f, screenHeight / 1640f);
    }

    public static float scaleX(float x) {
        return designMode == 1 ? x * fitScale() : x;
    }

    public static float scaleY(float y) {
        return designMode == 1 ? y * fitScale() : y;
    }

    public static float scaleWidth(float width) {
        return textMode == 1 ? width * fitScale() : width;
    }

    public static float scaleHeight(float height) {
        return textMode == 1 ? height * fitScale() : height;
    }
}
