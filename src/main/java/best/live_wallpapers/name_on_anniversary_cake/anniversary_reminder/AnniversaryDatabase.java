/*
 * Stores anniversaries in one SQLite table and turns its rows into Anniversary objects and back.
 * Every read goes through query, which returns rows ordered by id; writes open the writable
 * database on each call and pass the row's fields through toValues.
 */
package best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The anniversaries table, one row per Anniversary.
 */
public class AnniversaryDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "anniversaries";

    public AnniversaryDatabase(Context context) {
        super(context, "anniversaries.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids start at 1 and are never reused, so an Anniversary built with the
        // id-less constructor (id 0) matches no stored row.
        db.execSQL("CREATE TABLE anniversaries (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, date INTEGER, image TEXT, phone TEXT, note TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The id is left out, so insert lets SQLite assign it and update keeps the row's existing id.
     */
    private ContentValues toValues(Anniversary anniversary) {
        ContentValues values = new ContentValues();
        values.put("name", anniversary.getName());
        values.put("date", anniversary.getDate());
        values.put("image", anniversary.getImagePath());
        values.put("phone", anniversary.getPhone());
        values.put("note", anniversary.getNote());
        return values;
    }

    private List<Anniversary> query(String selection, String... args) {
        List<Anniversary> rows = new ArrayList<>();
        // Column order here fixes the getInt and getString indexes below; try-with-resources
        // closes the cursor even if reading throws.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"id", "name", "date", "image", "phone", "note"}, selection, args, null, null, "id")) {
            while (c.moveToNext()) {
                rows.add(new Anniversary(c.getInt(0), c.getString(1), c.getLong(2), c.getString(3), c.getString(4), c.getString(5)));
            }
        }
        return rows;
    }

    public void addAnniversary(Anniversary anniversary) {
        getWritableDatabase().insert(TABLE, null, toValues(anniversary));
    }

    public void updateAnniversary(Anniversary anniversary) {
        // Matches by id only; an id with no row changes nothing and reports no error.
        getWritableDatabase().update(TABLE, toValues(anniversary), "id = ?", new String[]{String.valueOf(anniversary.getId())});
    }

    public void deleteAnniversary(int id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Null when no row has that id.
     */
    public Anniversary getAnniversary(int id) {
        List<Anniversary> rows = query("id = ?", String.valueOf(id));
        return rows.isEmpty() ? null : rows.get(0);
    }

    public boolean nameExists(String name) {
        // Exact comparison under SQLite's default binary collation, so names that differ only in
        // case do not match each other.
        return !query("name = ?", name).isEmpty();
    }

    public List<Anniversary> getAllAnniversaries() {
        return query(null);
    }
}
