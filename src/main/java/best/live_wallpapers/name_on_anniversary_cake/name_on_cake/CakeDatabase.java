/*
 * Stores cake designs and their text layers in two SQLite tables, linked by text_layers.design_id.
 * getInstance hands out one shared helper. A seeding calls open to empty both tables, then calls
 * insertDesign and passes the returned id into each insertTextLayer. Readers call getCakeDesigns
 * and then getTextLayers for a chosen design. Rows are rebuilt by column position, so the column
 * order in onCreate, the value order in the inserts and the constructor argument order must stay
 * in step.
 */
package best.live_wallpapers.name_on_anniversary_cake.name_on_cake;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The cake designs and their text layers that the editor reads; CakeDatabase2 is the grid's. The
 * ids are plain INTEGER PRIMARY KEYs (no AUTOINCREMENT), so after open the next designs are
 * numbered from 1 again.
 */
public class CakeDatabase extends SQLiteOpenHelper {
    /**
     * Created lazily inside the synchronized getInstance and then kept for the life of the
     * process.
     */
    private static CakeDatabase instance;

    /**
     * Package-private so that CakeDatabase2 can point the same schema at another file. Version 1
     * and a null factory give the default cursors.
     */
    CakeDatabase(Context context, String name) {
        super(context, name, null, 1);
    }

    public static synchronized CakeDatabase getInstance(Context context) {
        if (instance == null) {
            // Built on the application context, so the static instance holds no activity.
            instance = new CakeDatabase(context.getApplicationContext(), "cakes.db");
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getCakeDesigns reads these columns by index, with id at 0 and overlay_blur at 11.
        db.execSQL("CREATE TABLE designs (id INTEGER PRIMARY KEY, name TEXT, thumb_name TEXT, ratio TEXT,"
                + " background_type TEXT, seek_value TEXT, type TEXT, color TEXT, overlay_name TEXT,"
                + " shape_name TEXT, overlay_opacity INTEGER, overlay_blur INTEGER)");
        // The columns after id follow CakeTextLayer's constructor.
        db.execSQL("CREATE TABLE text_layers (id INTEGER PRIMARY KEY, design_id INTEGER, text TEXT, font_name TEXT,"
                + " text_color INTEGER, text_alpha INTEGER, shadow_color INTEGER, shadow_radius INTEGER,"
                + " outline_color INTEGER, text_style TEXT, outline_width INTEGER, text_size INTEGER, x REAL, y REAL,"
                + " width REAL, height REAL, rotation REAL, type TEXT, layer_order INTEGER, x_rotation INTEGER,"
                + " y_rotation INTEGER, z_rotation INTEGER, curve INTEGER, letter_spacing REAL, field1 TEXT,"
                + " field2 TEXT, field3 TEXT)");
    }

    /**
     * The version is fixed at 1, so SQLite has no older schema to upgrade and this never does any
     * work.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the store for a seeding: every design and text layer is removed, so the designs
     * written next are ids 1 to 20 again, which the grid and the editor read, with the names typed
     * last.
     */
    public void open() {
        // The first getWritableDatabase call creates the file and runs onCreate.
        SQLiteDatabase db = getWritableDatabase();
        // Null where clauses remove every row while the tables themselves remain.
        db.delete("text_layers", null, null);
        db.delete("designs", null, null);
    }

    /**
     * Returns the new design's id.
     */
    public long insertDesign(CakeDesign design) {
        ContentValues values = new ContentValues();
        values.put("name", design.name);
        values.put("thumb_name", design.thumbName);
        values.put("ratio", design.ratio);
        values.put("background_type", design.backgroundType);
        values.put("seek_value", design.seekValue);
        values.put("type", design.type);
        values.put("color", design.color);
        values.put("overlay_name", design.overlayName);
        values.put("shape_name", design.shapeName);
        values.put("overlay_opacity", design.overlayOpacity);
        values.put("overlay_blur", design.overlayBlur);
        // SQLiteDatabase.insert returns the new rowid, or -1 if the row could not be written.
        // Right after open, the first id is 1.
        return getWritableDatabase().insert("designs", null, values);
    }

    public void insertTextLayer(CakeTextLayer l) {
        // The NULL in the id slot lets SQLite assign the rowid. The 26 placeholders take the
        // fields in table column order, from design_id through field3. execSQL returns nothing, so
        // the new layer's id is not reported.
        getWritableDatabase().execSQL("INSERT INTO text_layers VALUES (NULL, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{l.designId, l.text, l.fontName,
                l.textColor, l.textAlpha, l.shadowColor, l.shadowRadius, l.outlineColor, l.textStyle, l.outlineWidth,
                l.textSize, l.x, l.y, l.width, l.height, l.rotation, l.type, l.order, l.xRotation, l.yRotation,
                l.zRotation, l.curve, l.letterSpacing, l.field1, l.field2, l.field3});
    }

    /**
     * All designs in id order.
     */
    public ArrayList<CakeDesign> getCakeDesigns() {
        ArrayList<CakeDesign> designs = new ArrayList<>();
        // Try-with-resources closes the cursor even if a read throws.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM designs ORDER BY id", null)) {
            while (c.moveToNext()) {
                // Columns 1 to 9 are read as strings and 10 and 11 as ints, in the order of
                // CakeDesign's constructor.
                CakeDesign design = new CakeDesign(c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9),
                        c.getInt(10), c.getInt(11));
                // The id is set afterwards because the constructor has no parameter for it.
                design.id = c.getInt(0);
                designs.add(design);
            }
        }
        return designs;
    }

    /**
     * The text layers of one design, in id order.
     */
    public ArrayList<CakeTextLayer> getTextLayers(int designId) {
        ArrayList<CakeTextLayer> layers = new ArrayList<>();
        // The id is bound as text. Because design_id has INTEGER affinity, SQLite compares it as a
        // number. An unknown id gives an empty list.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM text_layers WHERE design_id = ? ORDER BY id",
                new String[]{String.valueOf(designId)})) {
            while (c.moveToNext()) {
                // Columns 1 to 26 are read in CakeTextLayer's constructor order. The REAL columns
                // come back through getFloat.
                CakeTextLayer layer = new CakeTextLayer(c.getInt(1), c.getString(2), c.getString(3), c.getInt(4),
                        c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(8), c.getString(9), c.getInt(10),
                        c.getInt(11), c.getFloat(12), c.getFloat(13), c.getFloat(14), c.getFloat(15),
                        c.getFloat(16), c.getString(17), c.getInt(18), c.getInt(19), c.getInt(20), c.getInt(21),
                        c.getInt(22), c.getFloat(23), c.getString(24), c.getString(25), c.getString(26));
                // layerId is the only field filled in after construction.
                layer.layerId = c.getInt(0);
                layers.add(layer);
            }
        }
        return layers;
    }
}
