/*
 * Names drawable ids as static fields for the neon name art screen: twelve backgrounds, a circular
 * border and neon stickers 1 to 29. The fields are not final, so they are not compile-time
 * constants and readers get their values at run time.
 */
package common;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * Drawable ids of the neon name art screen. sticker_1 to sticker_29 and ExtraDrawables'
 * sticker_30 to sticker_83 follow SelectSticker's neon order (its stickers 55 to 83, then 1 to 54),
 * so the position it returns picks the same image here.
 */
public abstract class Drawables {
    /**
     * background_N holds the drawable of the same number, 1 to 12.
     */
    public static int background_1 = R.drawable.background_1;
    public static int background_2 = R.drawable.background_2;
    public static int background_3 = R.drawable.background_3;
    public static int background_4 = R.drawable.background_4;
    public static int background_5 = R.drawable.background_5;
    public static int background_6 = R.drawable.background_6;
    public static int background_7 = R.drawable.background_7;
    public static int background_8 = R.drawable.background_8;
    public static int background_9 = R.drawable.background_9;
    public static int background_10 = R.drawable.background_10;
    public static int background_11 = R.drawable.background_11;
    public static int background_12 = R.drawable.background_12;
    public static int circular_border = R.drawable.circular_border;
    /**
     * Sticker numbers are offset by 54: sticker_N holds R.drawable.sticker_(N + 54), so sticker_1
     * is drawable sticker_55 and sticker_10 is sticker_64.
     */
    public static int sticker_1 = R.drawable.sticker_55;
    public static int sticker_2 = R.drawable.sticker_56;
    public static int sticker_3 = R.drawable.sticker_57;
    public static int sticker_4 = R.drawable.sticker_58;
    public static int sticker_5 = R.drawable.sticker_59;
    public static int sticker_6 = R.drawable.sticker_60;
    public static int sticker_7 = R.drawable.sticker_61;
    public static int sticker_8 = R.drawable.sticker_62;
    public static int sticker_9 = R.drawable.sticker_63;
    public static int sticker_10 = R.drawable.sticker_64;
    public static int sticker_11 = R.drawable.sticker_65;
    public static int sticker_12 = R.drawable.sticker_66;
    public static int sticker_13 = R.drawable.sticker_67;
    public static int sticker_14 = R.drawable.sticker_68;
    public static int sticker_15 = R.drawable.sticker_69;
    public static int sticker_16 = R.drawable.sticker_70;
    public static int sticker_17 = R.drawable.sticker_71;
    public static int sticker_18 = R.drawable.sticker_72;
    public static int sticker_19 = R.drawable.sticker_73;
    public static int sticker_20 = R.drawable.sticker_74;
    public static int sticker_21 = R.drawable.sticker_75;
    public static int sticker_22 = R.drawable.sticker_76;
    public static int sticker_23 = R.drawable.sticker_77;
    public static int sticker_24 = R.drawable.sticker_78;
    public static int sticker_25 = R.drawable.sticker_79;
    public static int sticker_26 = R.drawable.sticker_80;
    public static int sticker_27 = R.drawable.sticker_81;
    public static int sticker_28 = R.drawable.sticker_82;
    /**
     * Ends the drawable run at 29 + 54 = 83; numbers 30 onward continue in ExtraDrawables.
     */
    public static int sticker_29 = R.drawable.sticker_83;
}
