package best.live_wallpapers.name_on_anniversary_cake.name_on_cake;

/**
 * One cake design row; its five text layers point at its id. The id is 0 until read back from
 * CakeDatabase.
 */
public class CakeDesign {
    int id;
    final String name, thumbName, ratio, backgroundType, seekValue, type, color, overlayName, shapeName;
    final int overlayOpacity, overlayBlur;

    public CakeDesign(String name, String thumbName, String ratio, String backgroundType, String seekValue,
                      String type, String color, String overlayName, String shapeName, int overlayOpacity,
                      int overlayBlur) {
        this.name = name;
        this.thumbName = thumbName;
        this.ratio = ratio;
        this.backgroundType = backgroundType;
        this.seekValue = seekValue;
        this.type = type;
        this.color = color;
        this.overlayName = overlayName;
        this.shapeName = shapeName;
        this.overlayOpacity = overlayOpacity;
        this.overlayBlur = overlayBlur;
    }

    public int getId() {
        return id;
    }
}
