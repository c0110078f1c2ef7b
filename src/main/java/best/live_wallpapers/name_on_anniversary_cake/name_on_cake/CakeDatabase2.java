package best.live_wallpapers.name_on_anniversary_cake.name_on_cake;

import android.content.Context;

/**
 * The grid's cake designs and text layers, which NameOnCakeLaunch writes for the grid's cells: the
 * same tables and calls as CakeDatabase, in a database file of its own.
 */
public class CakeDatabase2 extends CakeDatabase {
    private static CakeDatabase2 instance;

    private CakeDatabase2(Context context) {
        super(context, "cakes2.db");
    }

    public static synchronized CakeDatabase2 getInstance(Context context) {
        if (instance == null) {
            instance = new CakeDatabase2(context.getApplicationContext());
        }
        return instance;
    }
}
