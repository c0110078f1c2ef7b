/*
 * Lists the letter images of the neon letter art as resource ids: eleven style previews and eleven
 * arrays of 26 letters each. Style N's preview is stylePreviews[N] and its letters are the field
 * lettersN; there is no array of these arrays, so code holding a style number has to pick the
 * matching field by name.
 */
package data;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * The letter styles of the neon letter art. stylePreviews holds one preview per style; lettersN
 * holds style N's 26 letter images in A to Z order, so a letter's index is its offset from 'A'.
 */
public abstract class LetterSets {
    /**
     * Eleven boxed entries, indexes 0 to 10, one per letters array below; stylePreviews.length - 1
     * is the highest style number.
     */
    public static Integer[] stylePreviews = {
            R.drawable.neon_letter_style0, R.drawable.neon_letter_style1, R.drawable.neon_letter_style2, R.drawable.neon_letter_style3, R.drawable.neon_letter_style4, R.drawable.neon_letter_style5,
            R.drawable.neon_letter_style6, R.drawable.neon_letter_style7, R.drawable.neon_letter_style8, R.drawable.neon_letter_style9, R.drawable.neon_letter_style10};
    /**
     * A letter's image is lettersN[ch - 'A']: for 'A' the index is 0, the first entry.
     */
    public static int[] letters0 = {
            R.drawable.neon_letter0_a, R.drawable.neon_letter0_b, R.drawable.neon_letter0_c, R.drawable.neon_letter0_d, R.drawable.neon_letter0_e, R.drawable.neon_letter0_f, R.drawable.neon_letter0_g,
            R.drawable.neon_letter0_h, R.drawable.neon_letter0_i, R.drawable.neon_letter0_j, R.drawable.neon_letter0_k, R.drawable.neon_letter0_l, R.drawable.neon_letter0_m, R.drawable.neon_letter0_n,
            R.drawable.neon_letter0_o, R.drawable.neon_letter0_p, R.drawable.neon_letter0_q, R.drawable.neon_letter0_r, R.drawable.neon_letter0_s, R.drawable.neon_letter0_t, R.drawable.neon_letter0_u,
            R.drawable.neon_letter0_v, R.drawable.neon_letter0_w, R.drawable.neon_letter0_x, R.drawable.neon_letter0_y, R.drawable.neon_letter0_z};
    /**
     * The last index is 25: 'Z' - 'A' = 25 picks neon_letter1_z.
     */
    public static int[] letters1 = {
            R.drawable.neon_letter1_a, R.drawable.neon_letter1_b, R.drawable.neon_letter1_c, R.drawable.neon_letter1_d, R.drawable.neon_letter1_e, R.drawable.neon_letter1_f, R.drawable.neon_letter1_g,
            R.drawable.neon_letter1_h, R.drawable.neon_letter1_i, R.drawable.neon_letter1_j, R.drawable.neon_letter1_k, R.drawable.neon_letter1_l, R.drawable.neon_letter1_m, R.drawable.neon_letter1_n,
            R.drawable.neon_letter1_o, R.drawable.neon_letter1_p, R.drawable.neon_letter1_q, R.drawable.neon_letter1_r, R.drawable.neon_letter1_s, R.drawable.neon_letter1_t, R.drawable.neon_letter1_u,
            R.drawable.neon_letter1_v, R.drawable.neon_letter1_w, R.drawable.neon_letter1_x, R.drawable.neon_letter1_y, R.drawable.neon_letter1_z};
    /**
     * Only upper-case A to Z have entries; a lower-case 'c' gives 99 - 65 = 34, past the end, so
     * text must be upper-cased before the lookup.
     */
    public static int[] letters2 = {
            R.drawable.neon_letter2_a, R.drawable.neon_letter2_b, R.drawable.neon_letter2_c, R.drawable.neon_letter2_d, R.drawable.neon_letter2_e, R.drawable.neon_letter2_f, R.drawable.neon_letter2_g,
            R.drawable.neon_letter2_h, R.drawable.neon_letter2_i, R.drawable.neon_letter2_j, R.drawable.neon_letter2_k, R.drawable.neon_letter2_l, R.drawable.neon_letter2_m, R.drawable.neon_letter2_n,
            R.drawable.neon_letter2_o, R.drawable.neon_letter2_p, R.drawable.neon_letter2_q, R.drawable.neon_letter2_r, R.drawable.neon_letter2_s, R.drawable.neon_letter2_t, R.drawable.neon_letter2_u,
            R.drawable.neon_letter2_v, R.drawable.neon_letter2_w, R.drawable.neon_letter2_x, R.drawable.neon_letter2_y, R.drawable.neon_letter2_z};
    /**
     * Spaces, digits and punctuation have no entry: a space gives 32 - 65 = -33, which would throw
     * ArrayIndexOutOfBoundsException, so such characters must not reach the lookup.
     */
    public static int[] letters3 = {
            R.drawable.neon_letter3_a, R.drawable.neon_letter3_b, R.drawable.neon_letter3_c, R.drawable.neon_letter3_d, R.drawable.neon_letter3_e, R.drawable.neon_letter3_f, R.drawable.neon_letter3_g,
            R.drawable.neon_letter3_h, R.drawable.neon_letter3_i, R.drawable.neon_letter3_j, R.drawable.neon_letter3_k, R.drawable.neon_letter3_l, R.drawable.neon_letter3_m, R.drawable.neon_letter3_n,
            R.drawable.neon_letter3_o, R.drawable.neon_letter3_p, R.drawable.neon_letter3_q, R.drawable.neon_letter3_r, R.drawable.neon_letter3_s, R.drawable.neon_letter3_t, R.drawable.neon_letter3_u,
            R.drawable.neon_letter3_v, R.drawable.neon_letter3_w, R.drawable.neon_letter3_x, R.drawable.neon_letter3_y, R.drawable.neon_letter3_z};
    /**
     * Rows of seven entries: the first row is A to G, the second H to N, the third O to U and the
     * last V to Z with five, 26 in all.
     */
    public static int[] letters4 = {
            R.drawable.neon_letter4_a, R.drawable.neon_letter4_b, R.drawable.neon_letter4_c, R.drawable.neon_letter4_d, R.drawable.neon_letter4_e, R.drawable.neon_letter4_f, R.drawable.neon_letter4_g,
            R.drawable.neon_letter4_h, R.drawable.neon_letter4_i, R.drawable.neon_letter4_j, R.drawable.neon_letter4_k, R.drawable.neon_letter4_l, R.drawable.neon_letter4_m, R.drawable.neon_letter4_n,
            R.drawable.neon_letter4_o, R.drawable.neon_letter4_p, R.drawable.neon_letter4_q, R.drawable.neon_letter4_r, R.drawable.neon_letter4_s, R.drawable.neon_letter4_t, R.drawable.neon_letter4_u,
            R.drawable.neon_letter4_v, R.drawable.neon_letter4_w, R.drawable.neon_letter4_x, R.drawable.neon_letter4_y, R.drawable.neon_letter4_z};
    /**
     * A name repeats image ids where it repeats letters: "ANNA" in this style reads indexes 0, 13,
     * 13, 0.
     */
    public static int[] letters5 = {
            R.drawable.neon_letter5_a, R.drawable.neon_letter5_b, R.drawable.neon_letter5_c, R.drawable.neon_letter5_d, R.drawable.neon_letter5_e, R.drawable.neon_letter5_f, R.drawable.neon_letter5_g,
            R.drawable.neon_letter5_h, R.drawable.neon_letter5_i, R.drawable.neon_letter5_j, R.drawable.neon_letter5_k, R.drawable.neon_letter5_l, R.drawable.neon_letter5_m, R.drawable.neon_letter5_n,
            R.drawable.neon_letter5_o, R.drawable.neon_letter5_p, R.drawable.neon_letter5_q, R.drawable.neon_letter5_r, R.drawable.neon_letter5_s, R.drawable.neon_letter5_t, R.drawable.neon_letter5_u,
            R.drawable.neon_letter5_v, R.drawable.neon_letter5_w, R.drawable.neon_letter5_x, R.drawable.neon_letter5_y, R.drawable.neon_letter5_z};
    /**
     * Every array has the same order, so an index names the same letter in any style and changing
     * style only swaps the array: index 12 is M here and in letters0.
     */
    public static int[] letters6 = {
            R.drawable.neon_letter6_a, R.drawable.neon_letter6_b, R.drawable.neon_letter6_c, R.drawable.neon_letter6_d, R.drawable.neon_letter6_e, R.drawable.neon_letter6_f, R.drawable.neon_letter6_g,
            R.drawable.neon_letter6_h, R.drawable.neon_letter6_i, R.drawable.neon_letter6_j, R.drawable.neon_letter6_k, R.drawable.neon_letter6_l, R.drawable.neon_letter6_m, R.drawable.neon_letter6_n,
            R.drawable.neon_letter6_o, R.drawable.neon_letter6_p, R.drawable.neon_letter6_q, R.drawable.neon_letter6_r, R.drawable.neon_letter6_s, R.drawable.neon_letter6_t, R.drawable.neon_letter6_u,
            R.drawable.neon_letter6_v, R.drawable.neon_letter6_w, R.drawable.neon_letter6_x, R.drawable.neon_letter6_y, R.drawable.neon_letter6_z};
    /**
     * stylePreviews[7], neon_letter_style7, is the preview for this array.
     */
    public static int[] letters7 = {
            R.drawable.neon_letter7_a, R.drawable.neon_letter7_b, R.drawable.neon_letter7_c, R.drawable.neon_letter7_d, R.drawable.neon_letter7_e, R.drawable.neon_letter7_f, R.drawable.neon_letter7_g,
            R.drawable.neon_letter7_h, R.drawable.neon_letter7_i, R.drawable.neon_letter7_j, R.drawable.neon_letter7_k, R.drawable.neon_letter7_l, R.drawable.neon_letter7_m, R.drawable.neon_letter7_n,
            R.drawable.neon_letter7_o, R.drawable.neon_letter7_p, R.drawable.neon_letter7_q, R.drawable.neon_letter7_r, R.drawable.neon_letter7_s, R.drawable.neon_letter7_t, R.drawable.neon_letter7_u,
            R.drawable.neon_letter7_v, R.drawable.neon_letter7_w, R.drawable.neon_letter7_x, R.drawable.neon_letter7_y, R.drawable.neon_letter7_z};
    /**
     * 'I' - 'A' = 73 - 65 = 8 picks neon_letter8_i.
     */
    public static int[] letters8 = {
            R.drawable.neon_letter8_a, R.drawable.neon_letter8_b, R.drawable.neon_letter8_c, R.drawable.neon_letter8_d, R.drawable.neon_letter8_e, R.drawable.neon_letter8_f, R.drawable.neon_letter8_g,
            R.drawable.neon_letter8_h, R.drawable.neon_letter8_i, R.drawable.neon_letter8_j, R.drawable.neon_letter8_k, R.drawable.neon_letter8_l, R.drawable.neon_letter8_m, R.drawable.neon_letter8_n,
            R.drawable.neon_letter8_o, R.drawable.neon_letter8_p, R.drawable.neon_letter8_q, R.drawable.neon_letter8_r, R.drawable.neon_letter8_s, R.drawable.neon_letter8_t, R.drawable.neon_letter8_u,
            R.drawable.neon_letter8_v, R.drawable.neon_letter8_w, R.drawable.neon_letter8_x, R.drawable.neon_letter8_y, R.drawable.neon_letter8_z};
    /**
     * The arrays are public and not final, so writing one of their elements or reassigning a field
     * changes what every reader sees.
     */
    public static int[] letters9 = {
            R.drawable.neon_letter9_a, R.drawable.neon_letter9_b, R.drawable.neon_letter9_c, R.drawable.neon_letter9_d, R.drawable.neon_letter9_e, R.drawable.neon_letter9_f, R.drawable.neon_letter9_g,
            R.drawable.neon_letter9_h, R.drawable.neon_letter9_i, R.drawable.neon_letter9_j, R.drawable.neon_letter9_k, R.drawable.neon_letter9_l, R.drawable.neon_letter9_m, R.drawable.neon_letter9_n,
            R.drawable.neon_letter9_o, R.drawable.neon_letter9_p, R.drawable.neon_letter9_q, R.drawable.neon_letter9_r, R.drawable.neon_letter9_s, R.drawable.neon_letter9_t, R.drawable.neon_letter9_u,
            R.drawable.neon_letter9_v, R.drawable.neon_letter9_w, R.drawable.neon_letter9_x, R.drawable.neon_letter9_y, R.drawable.neon_letter9_z};
    /**
     * The last style, number 10, previewed by stylePreviews[10].
     */
    public static int[] letters10 = {
            R.drawable.neon_letter10_a, R.drawable.neon_letter10_b, R.drawable.neon_letter10_c, R.drawable.neon_letter10_d, R.drawable.neon_letter10_e, R.drawable.neon_letter10_f, R.drawable.neon_letter10_g,
            R.drawable.neon_letter10_h, R.drawable.neon_letter10_i, R.drawable.neon_letter10_j, R.drawable.neon_letter10_k, R.drawable.neon_letter10_l, R.drawable.neon_letter10_m, R.drawable.neon_letter10_n,
            R.drawable.neon_letter10_o, R.drawable.neon_letter10_p, R.drawable.neon_letter10_q, R.drawable.neon_letter10_r, R.drawable.neon_letter10_s, R.drawable.neon_letter10_t, R.drawable.neon_letter10_u,
            R.drawable.neon_letter10_v, R.drawable.neon_letter10_w, R.drawable.neon_letter10_x, R.drawable.neon_letter10_y, R.drawable.neon_letter10_z};
}
