package best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder;

/**
 * One anniversary row: the date in milliseconds, the photo as a file path ("1" for none).
 */
public class Anniversary {
    private final int id;
    private final String name;
    private final long dateMs;
    private final String imagePath;
    private final String phone;
    private final String note;

    public Anniversary(int id, String name, long dateMs, String imagePath, String phone, String note) {
        this.id = id;
        this.name = name;
        this.dateMs = dateMs;
        this.imagePath = imagePath;
        this.phone = phone;
        this.note = note;
    }

    /**
     * A new row; the database gives it its id.
     */
    public Anniversary(String name, long dateMs, String imagePath, String phone, String note) {
        this(0, name, dateMs, imagePath, phone, note);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getDate() {
        return dateMs;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getPhone() {
        return phone;
    }

    public String getNote() {
        return note;
    }
}
