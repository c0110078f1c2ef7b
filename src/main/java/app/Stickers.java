/*
 * Holds the 54 regular sticker images as mutable static ints pointing at mipmap resources, one
 * field per sticker in sticker order. sticker_N points at R.mipmap.sticker_N, the same ids that
 * app.anniversary.ImageRes holds as stickerN, while stickers 55 to 83 are drawables reached
 * through app.Drawables.
 */
package app;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * Stickers 1 to 54 (the regular ones) of the 83 in sticker order.
 */
public abstract class Stickers {
    /**
     * Field number and resource number match throughout, e.g. sticker_12 is R.mipmap.sticker_12,
     * so a list built from these fields in order has sticker N at index N - 1.
     */
    public static int sticker_1 = R.mipmap.sticker_1;
    public static int sticker_2 = R.mipmap.sticker_2;
    public static int sticker_3 = R.mipmap.sticker_3;
    public static int sticker_4 = R.mipmap.sticker_4;
    public static int sticker_5 = R.mipmap.sticker_5;
    public static int sticker_6 = R.mipmap.sticker_6;
    public static int sticker_7 = R.mipmap.sticker_7;
    public static int sticker_8 = R.mipmap.sticker_8;
    public static int sticker_9 = R.mipmap.sticker_9;
    public static int sticker_10 = R.mipmap.sticker_10;
    public static int sticker_11 = R.mipmap.sticker_11;
    public static int sticker_12 = R.mipmap.sticker_12;
    public static int sticker_13 = R.mipmap.sticker_13;
    public static int sticker_14 = R.mipmap.sticker_14;
    public static int sticker_15 = R.mipmap.sticker_15;
    public static int sticker_16 = R.mipmap.sticker_16;
    public static int sticker_17 = R.mipmap.sticker_17;
    public static int sticker_18 = R.mipmap.sticker_18;
    public static int sticker_19 = R.mipmap.sticker_19;
    public static int sticker_20 = R.mipmap.sticker_20;
    public static int sticker_21 = R.mipmap.sticker_21;
    public static int sticker_22 = R.mipmap.sticker_22;
    public static int sticker_23 = R.mipmap.sticker_23;
    public static int sticker_24 = R.mipmap.sticker_24;
    /**
     * The fields are not final, so they are not compile-time constants: each value is read from
     * this class when it loads instead of being copied into callers, and none can be a switch
     * label.
     */
    public static int sticker_25 = R.mipmap.sticker_25;
    public static int sticker_26 = R.mipmap.sticker_26;
    public static int sticker_27 = R.mipmap.sticker_27;
    public static int sticker_28 = R.mipmap.sticker_28;
    public static int sticker_29 = R.mipmap.sticker_29;
    public static int sticker_30 = R.mipmap.sticker_30;
    public static int sticker_31 = R.mipmap.sticker_31;
    public static int sticker_32 = R.mipmap.sticker_32;
    public static int sticker_33 = R.mipmap.sticker_33;
    public static int sticker_34 = R.mipmap.sticker_34;
    public static int sticker_35 = R.mipmap.sticker_35;
    public static int sticker_36 = R.mipmap.sticker_36;
    public static int sticker_37 = R.mipmap.sticker_37;
    public static int sticker_38 = R.mipmap.sticker_38;
    public static int sticker_39 = R.mipmap.sticker_39;
    public static int sticker_40 = R.mipmap.sticker_40;
    public static int sticker_41 = R.mipmap.sticker_41;
    public static int sticker_42 = R.mipmap.sticker_42;
    public static int sticker_43 = R.mipmap.sticker_43;
    public static int sticker_44 = R.mipmap.sticker_44;
    public static int sticker_45 = R.mipmap.sticker_45;
    public static int sticker_46 = R.mipmap.sticker_46;
    public static int sticker_47 = R.mipmap.sticker_47;
    public static int sticker_48 = R.mipmap.sticker_48;
    public static int sticker_49 = R.mipmap.sticker_49;
    public static int sticker_50 = R.mipmap.sticker_50;
    public static int sticker_51 = R.mipmap.sticker_51;
    public static int sticker_52 = R.mipmap.sticker_52;
    public static int sticker_53 = R.mipmap.sticker_53;
    /**
     * The last regular sticker; the next in sticker order, number 55, is Drawables.sticker_a_1, a
     * drawable rather than a mipmap.
     */
    public static int sticker_54 = R.mipmap.sticker_54;
}
