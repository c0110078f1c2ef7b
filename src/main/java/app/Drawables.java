/*
 * Maps each single frame, its thumbnail and the higher-numbered stickers to drawable resource ids
 * held in mutable static ints, so code reads them at run time by field name. Frames and thumbnails
 * share an index: frame_N and frame_thumb_N both point at resource number N, for N from 1 to 20.
 * The sticker fields renumber from 1 in two runs, sticker_a and sticker_b, which continue straight
 * on from the 54 mipmap stickers held in Stickers.
 */
package app;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * The 20 single frames with their thumbnails, and stickers 55 to 83 (the neon ones) of the
 * 83 in sticker order.
 */
public abstract class Drawables {
    /**
     * frame_1 to frame_20 map in order to single_frame_1 to single_frame_20, so an index taken
     * from a thumbnail picks the full frame with the same number.
     */
    public static int frame_1 = R.drawable.single_frame_1;
    public static int frame_2 = R.drawable.single_frame_2;
    public static int frame_3 = R.drawable.single_frame_3;
    public static int frame_4 = R.drawable.single_frame_4;
    public static int frame_5 = R.drawable.single_frame_5;
    public static int frame_6 = R.drawable.single_frame_6;
    public static int frame_7 = R.drawable.single_frame_7;
    public static int frame_8 = R.drawable.single_frame_8;
    public static int frame_9 = R.drawable.single_frame_9;
    public static int frame_10 = R.drawable.single_frame_10;
    public static int frame_11 = R.drawable.single_frame_11;
    public static int frame_12 = R.drawable.single_frame_12;
    public static int frame_13 = R.drawable.single_frame_13;
    public static int frame_14 = R.drawable.single_frame_14;
    public static int frame_15 = R.drawable.single_frame_15;
    public static int frame_16 = R.drawable.single_frame_16;
    public static int frame_17 = R.drawable.single_frame_17;
    public static int frame_18 = R.drawable.single_frame_18;
    public static int frame_19 = R.drawable.single_frame_19;
    public static int frame_20 = R.drawable.single_frame_20;
    /**
     * Each thumbnail matches the frame field with the same number, e.g. frame_thumb_7 and frame_7
     * both point at resource number 7.
     */
    public static int frame_thumb_1 = R.drawable.single_frame_thumb_1;
    public static int frame_thumb_2 = R.drawable.single_frame_thumb_2;
    public static int frame_thumb_3 = R.drawable.single_frame_thumb_3;
    public static int frame_thumb_4 = R.drawable.single_frame_thumb_4;
    public static int frame_thumb_5 = R.drawable.single_frame_thumb_5;
    public static int frame_thumb_6 = R.drawable.single_frame_thumb_6;
    public static int frame_thumb_7 = R.drawable.single_frame_thumb_7;
    public static int frame_thumb_8 = R.drawable.single_frame_thumb_8;
    public static int frame_thumb_9 = R.drawable.single_frame_thumb_9;
    public static int frame_thumb_10 = R.drawable.single_frame_thumb_10;
    public static int frame_thumb_11 = R.drawable.single_frame_thumb_11;
    public static int frame_thumb_12 = R.drawable.single_frame_thumb_12;
    public static int frame_thumb_13 = R.drawable.single_frame_thumb_13;
    public static int frame_thumb_14 = R.drawable.single_frame_thumb_14;
    public static int frame_thumb_15 = R.drawable.single_frame_thumb_15;
    public static int frame_thumb_16 = R.drawable.single_frame_thumb_16;
    public static int frame_thumb_17 = R.drawable.single_frame_thumb_17;
    public static int frame_thumb_18 = R.drawable.single_frame_thumb_18;
    public static int frame_thumb_19 = R.drawable.single_frame_thumb_19;
    public static int frame_thumb_20 = R.drawable.single_frame_thumb_20;
    /**
     * sticker_a_N points at sticker_(54 + N), so sticker_a_1 is sticker_55 and sticker_a_14 is
     * sticker_68.
     */
    public static int sticker_a_1 = R.drawable.sticker_55;
    public static int sticker_a_2 = R.drawable.sticker_56;
    public static int sticker_a_3 = R.drawable.sticker_57;
    public static int sticker_a_4 = R.drawable.sticker_58;
    public static int sticker_a_5 = R.drawable.sticker_59;
    public static int sticker_a_6 = R.drawable.sticker_60;
    public static int sticker_a_7 = R.drawable.sticker_61;
    public static int sticker_a_8 = R.drawable.sticker_62;
    public static int sticker_a_9 = R.drawable.sticker_63;
    public static int sticker_a_10 = R.drawable.sticker_64;
    public static int sticker_a_11 = R.drawable.sticker_65;
    public static int sticker_a_12 = R.drawable.sticker_66;
    public static int sticker_a_13 = R.drawable.sticker_67;
    public static int sticker_a_14 = R.drawable.sticker_68;
    /**
     * sticker_b_N points at sticker_(68 + N), picking up where sticker_a_14 stops: sticker_b_1 is
     * sticker_69 and sticker_b_15 is sticker_83, so the two runs hold 14 + 15 = 29 stickers.
     */
    public static int sticker_b_1 = R.drawable.sticker_69;
    public static int sticker_b_2 = R.drawable.sticker_70;
    public static int sticker_b_3 = R.drawable.sticker_71;
    public static int sticker_b_4 = R.drawable.sticker_72;
    public static int sticker_b_5 = R.drawable.sticker_73;
    public static int sticker_b_6 = R.drawable.sticker_74;
    public static int sticker_b_7 = R.drawable.sticker_75;
    public static int sticker_b_8 = R.drawable.sticker_76;
    public static int sticker_b_9 = R.drawable.sticker_77;
    public static int sticker_b_10 = R.drawable.sticker_78;
    public static int sticker_b_11 = R.drawable.sticker_79;
    public static int sticker_b_12 = R.drawable.sticker_80;
    public static int sticker_b_13 = R.drawable.sticker_81;
    public static int sticker_b_14 = R.drawable.sticker_82;
    /**
     * These fields are not final, so an assignment anywhere changes the id that every later reader
     * gets, and none of them can serve as a switch label.
     */
    public static int sticker_b_15 = R.drawable.sticker_83;
}
