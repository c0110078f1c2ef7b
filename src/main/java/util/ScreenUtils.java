package util;

/**
 * Scales the cake designs' text boxes, written for a 480 x 800 (3:5) cake, to that cake fitted to
 * this screen, as the editor fits it. The callers set screenWidth and screenHeight to the
 * display's pixels first, then the two modes.
 */
public class ScreenUtils {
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

    /**
     * value scaled, when mode is 1, as a 3:5 cake baseWidth wide is fitted to a width x height
     * screen; CakeUtils scales the editor's cake with it too.
     */
    static float scale(float value, int mode, int width, int height, float baseWidth) {
        return mode == 1 ? value * Math.min(width / baseWidth, height / (baseWidth * 5 / 3)) : value;
    }

    public static float scaleX(float x) {
        return scale(x, designMode, screenWidth, screenHeight, 480f);
    }

    public static float scaleY(float y) {
        return scale(y, designMode, screenWidth, screenHeight, 480f);
    }

    public static float scaleWidth(float width) {
        return scale(width, textMode, screenWidth, screenHeight, 480f);
    }

    public static float scaleHeight(float height) {
        return scale(height, textMode, screenWidth, screenHeight, 480f);
    }
}
