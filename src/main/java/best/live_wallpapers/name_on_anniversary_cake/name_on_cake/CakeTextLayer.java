/*
 * Holds one text_layers row as final fields whose order matches CakeDatabase's columns. Only
 * layerId changes after construction. The getters expose the styling values that code outside this
 * package reads.
 */
package best.live_wallpapers.name_on_anniversary_cake.name_on_cake;

/**
 * One text layer of a cake design: the text, its font asset path and colours, and its box in
 * screen pixels (x, y, width, height, rotation in degrees). layerId is the database row id, 0
 * until read back from CakeDatabase.
 */
public class CakeTextLayer {
    /**
     * Package-private and not final, so CakeDatabase.getTextLayers can fill it in from column 0.
     */
    int layerId;
    /**
     * Matches the designs row id; getTextLayers selects layers by it.
     */
    final int designId;
    final String text, fontName;
    /**
     * TextStickerView passes textColor to Paint.setColor and then textAlpha to Paint.setAlpha, so
     * textAlpha replaces the colour's own alpha.
     */
    final int textColor, textAlpha, shadowColor, shadowRadius, outlineColor;
    final String textStyle;
    final int outlineWidth, textSize;
    /**
     * TextStickerView feeds x and y to setX and setY and rotation to setRotation. It truncates
     * width and height to ints for the layout params.
     */
    final float x, y, width, height, rotation;
    final String type;
    /**
     * order is stored in the layer_order column.
     */
    final int order, xRotation, yRotation, zRotation, curve;
    final float letterSpacing;
    final String field1, field2, field3;

    /**
     * The parameters come in the same order as text_layers columns 1 to 26. getTextLayers and
     * insertTextLayer both depend on that order.
     */
    public CakeTextLayer(int designId, String text, String fontName, int textColor, int textAlpha,
                         int shadowColor, int shadowRadius, int outlineColor, String textStyle,
                         int outlineWidth, int textSize, float x, float y, float width, float height,
                         float rotation, String type, int order, int xRotation, int yRotation,
                         int zRotation, int curve, float letterSpacing, String field1, String field2,
                         String field3) {
        this.designId = designId;
        this.text = text;
        this.fontName = fontName;
        this.textColor = textColor;
        this.textAlpha = textAlpha;
        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;
        this.outlineColor = outlineColor;
        this.textStyle = textStyle;
        this.outlineWidth = outlineWidth;
        this.textSize = textSize;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.type = type;
        this.order = order;
        this.xRotation = xRotation;
        this.yRotation = yRotation;
        this.zRotation = zRotation;
        this.curve = curve;
        this.letterSpacing = letterSpacing;
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
    }

    public int getLayerId() {
        return layerId;
    }

    public String getFontName() {
        return fontName;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getTextStyle() {
        return textStyle;
    }

    public int getOutlineWidth() {
        return outlineWidth;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public int getOutlineColor() {
        return outlineColor;
    }
}
