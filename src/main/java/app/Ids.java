/*
 * Holds the view ids of the gallery and photo frame screens in mutable static ints named like the
 * ids they copy, so view lookups read each id through this class at run time.
 */
package app;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * View ids of the photo frame screens (GalleryActivity, PhotoAnniversary).
 */
public abstract class Ids {
    /**
     * Not final, so none of these can be a switch label, and a reassignment would redirect every
     * later findViewById that reads the field.
     */
    public static int allow_all_photos = R.id.allow_all_photos;
    public static int request_permission = R.id.request_permission;
    public static int gallery_close = R.id.gallery_close;
    public static int gallery_list = R.id.gallery_list;
    public static int bottom_bar = R.id.bottom_bar;
    public static int next_layout = R.id.next_layout;
    public static int next_text = R.id.next_text;
    public static int selected_count = R.id.selected_count;
    public static int loading_text = R.id.loading_text;
    public static int loading_image = R.id.loading_image;
    public static int exit_cancel = R.id.exit_cancel;
    public static int exit_confirm = R.id.exit_confirm;
    public static int pick_photo = R.id.pick_photo;
    public static int cake_confirm = R.id.cake_confirm;
    public static int cake_select = R.id.cake_select;
    public static int toggle_tray = R.id.toggle_tray;
    public static int save = R.id.save;
    public static int add_text = R.id.add_text;
    public static int add_sticker = R.id.add_sticker;
    /**
     * Each field copies the R.id entry of the same name, so a renamed view id must be renamed here
     * as well.
     */
    public static int main_image = R.id.main_image;
    public static int frame_image = R.id.frame_image;
    public static int frame_list = R.id.frame_list;
    public static int close = R.id.close;
    public static int cake_tray = R.id.cake_tray;
    public static int bottom_tray = R.id.bottom_tray;
    public static int canvas_layout = R.id.canvas_layout;
    public static int sticker_list = R.id.sticker_list;
    public static int sticker_view = R.id.sticker_view;
}
