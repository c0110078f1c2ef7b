/*
 * Copies the layout ids of the neon name art screen, its dialog and its list items from R.layout
 * into static fields of the same names.
 */
package common;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * Layouts of the neon name art screen.
 */
public abstract class Layouts {
    public static int activity_neon_name_art = R.layout.activity_neon_name_art;
    public static int custom_dialog_box = R.layout.custom_dialog_box;
    public static int font_item_layout = R.layout.font_item_layout;
    public static int item_background_layout = R.layout.item_background_layout;
    public static int item_mask_layout = R.layout.item_mask_layout;
    public static int item_text_layout = R.layout.item_text_layout;
    public static int mask_picker_layout = R.layout.mask_picker_layout;
    public static int text_field = R.layout.text_field;
}
