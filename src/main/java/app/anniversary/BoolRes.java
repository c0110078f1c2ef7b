/*
 * Holds nine public static non-final int fields in one abstract holder: seven literal numbers,
 * then two dialog style references read from the generated R class rather than boolean values.
 */
package app.anniversary;

import best.live_wallpapers.name_on_anniversary_cake.R;

public abstract class BoolRes {
    public static int boolA = 2131951618;
    public static int boolB = 2131951911;
    public static int boolC = 2131951913;
    public static int boolD = 2131951916;
    public static int boolE = 2131951917;
    public static int boolF = 2131951918;
    public static int boolG = 2131952440;
    public static int fullScreenDialog = R.style.FullScreenDialog;
    public static int dialogTheme = R.style.DialogStyle;
}
