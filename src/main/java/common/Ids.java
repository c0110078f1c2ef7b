/*
 * Copies view ids from R.id into static fields of the same names, one field per id, for the neon
 * name art screen, its dialogs and its list items.
 */
package common;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * View ids of the neon name art screen and its dialogs and list items.
 */
public abstract class Ids {
    /**
     * Each field equals the R.id entry of its own name, so renaming an id in a layout means
     * renaming it here too, or the build fails.
     */
    public static int back_space = R.id.back_space;
    public static int background_image = R.id.background_image;
    public static int background_preview = R.id.background_preview;
    public static int btn_effects = R.id.btn_effects;
    public static int btn_picker = R.id.btn_picker;
    public static int btn_stickers = R.id.btn_stickers;
    public static int btn_text = R.id.btn_text;
    public static int cardView_3 = R.id.cardView_3;
    public static int card_text = R.id.card_text;
    /**
     * colorSeekBar and color_seek_bar are two separate ids; the spelling decides which view is
     * found.
     */
    public static int colorSeekBar = R.id.colorSeekBar;
    public static int color_seek_bar = R.id.color_seek_bar;
    public static int custom_maskPreview = R.id.custom_maskPreview;
    public static int ed_mask_text = R.id.ed_mask_text;
    public static int ed_textInput = R.id.ed_textInput;
    public static int et_dx = R.id.et_dx;
    public static int et_shadow_radius = R.id.et_shadow_radius;
    public static int fontRecycler = R.id.fontRecycler;
    public static int font_text = R.id.font_text;
    public static int iv_back_style = R.id.iv_back_style;
    public static int ll_global_container = R.id.ll_global_container;
    public static int main_tool_panel = R.id.main_tool_panel;
    public static int maskImage = R.id.maskImage;
    public static int mask_recycler = R.id.mask_recycler;
    public static int mask_select = R.id.mask_select;
    public static int no_button = R.id.no_button;
    public static int panel_2 = R.id.panel_2;
    public static int recycler_background = R.id.recycler_background;
    public static int recycler_style = R.id.recycler_style;
    public static int rl_color_picker = R.id.rl_color_picker;
    public static int rl_style_picker = R.id.rl_style_picker;
    public static int save_button = R.id.save_button;
    public static int sb_dy = R.id.sb_dy;
    public static int select = R.id.select;
    public static int sticker_back = R.id.sticker_back;
    public static int sticker_view = R.id.sticker_view;
    public static int text_tool_panel = R.id.text_tool_panel;
    public static int tv_button_done = R.id.tv_button_done;
    public static int tv_cancel = R.id.tv_cancel;
    public static int tv_color = R.id.tv_color;
    public static int tv_ok = R.id.tv_ok;
    public static int tv_text_options = R.id.tv_text_options;
    /**
     * The fields are not final, so they are read at run time rather than copied in as constants.
     */
    public static int yes_button = R.id.yes_button;
}
