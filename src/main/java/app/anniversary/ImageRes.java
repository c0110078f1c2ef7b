/*
 * Holds the 54 regular sticker images as mutable static ints, one per sticker: stickerN points at
 * R.mipmap.sticker_N. These are the same resource ids that app.Stickers holds under the names
 * sticker_N, so either class yields the same image for a given number.
 */
package app.anniversary;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * The 54 regular stickers, listed in sticker order.
 */
public abstract class ImageRes {
    /**
     * Field and resource numbers match, so an array built from sticker1 to sticker54 in order puts
     * sticker N at index N - 1, e.g. sticker10 at index 9.
     */
    public static int sticker1 = R.mipmap.sticker_1;
    public static int sticker2 = R.mipmap.sticker_2;
    public static int sticker3 = R.mipmap.sticker_3;
    public static int sticker4 = R.mipmap.sticker_4;
    public static int sticker5 = R.mipmap.sticker_5;
    public static int sticker6 = R.mipmap.sticker_6;
    public static int sticker7 = R.mipmap.sticker_7;
    public static int sticker8 = R.mipmap.sticker_8;
    public static int sticker9 = R.mipmap.sticker_9;
    public static int sticker10 = R.mipmap.sticker_10;
    public static int sticker11 = R.mipmap.sticker_11;
    public static int sticker12 = R.mipmap.sticker_12;
    public static int sticker13 = R.mipmap.sticker_13;
    public static int sticker14 = R.mipmap.sticker_14;
    public static int sticker15 = R.mipmap.sticker_15;
    public static int sticker16 = R.mipmap.sticker_16;
    public static int sticker17 = R.mipmap.sticker_17;
    public static int sticker18 = R.mipmap.sticker_18;
    public static int sticker19 = R.mipmap.sticker_19;
    public static int sticker20 = R.mipmap.sticker_20;
    public static int sticker21 = R.mipmap.sticker_21;
    public static int sticker22 = R.mipmap.sticker_22;
    public static int sticker23 = R.mipmap.sticker_23;
    public static int sticker24 = R.mipmap.sticker_24;
    public static int sticker25 = R.mipmap.sticker_25;
    public static int sticker26 = R.mipmap.sticker_26;
    /**
     * Not final, so each value is read from this class when it loads instead of being copied into
     * callers, and an assignment anywhere changes what later readers see.
     */
    public static int sticker27 = R.mipmap.sticker_27;
    public static int sticker28 = R.mipmap.sticker_28;
    public static int sticker29 = R.mipmap.sticker_29;
    public static int sticker30 = R.mipmap.sticker_30;
    public static int sticker31 = R.mipmap.sticker_31;
    public static int sticker32 = R.mipmap.sticker_32;
    public static int sticker33 = R.mipmap.sticker_33;
    public static int sticker34 = R.mipmap.sticker_34;
    public static int sticker35 = R.mipmap.sticker_35;
    public static int sticker36 = R.mipmap.sticker_36;
    public static int sticker37 = R.mipmap.sticker_37;
    public static int sticker38 = R.mipmap.sticker_38;
    public static int sticker39 = R.mipmap.sticker_39;
    public static int sticker40 = R.mipmap.sticker_40;
    public static int sticker41 = R.mipmap.sticker_41;
    public static int sticker42 = R.mipmap.sticker_42;
    public static int sticker43 = R.mipmap.sticker_43;
    public static int sticker44 = R.mipmap.sticker_44;
    public static int sticker45 = R.mipmap.sticker_45;
    public static int sticker46 = R.mipmap.sticker_46;
    public static int sticker47 = R.mipmap.sticker_47;
    public static int sticker48 = R.mipmap.sticker_48;
    public static int sticker49 = R.mipmap.sticker_49;
    public static int sticker50 = R.mipmap.sticker_50;
    public static int sticker51 = R.mipmap.sticker_51;
    public static int sticker52 = R.mipmap.sticker_52;
    public static int sticker53 = R.mipmap.sticker_53;
    /**
     * The highest number here; stickers past 54 are not in this class, so an index built from
     * these fields runs from 0 to 53.
     */
    public static int sticker54 = R.mipmap.sticker_54;
}
