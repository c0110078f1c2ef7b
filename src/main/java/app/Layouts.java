/*
 * Holds the layout ids for the gallery, editor, loading dialog and exit dialog as mutable static
 * ints read at run time.
 */
package app;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * Layouts of the photo frame screens.
 */
public abstract class Layouts {
    public static int activity_gallery = R.layout.activity_gallery;
    public static int activity_photo_anniversary = R.layout.activity_photo_anniversary;
    public static int dialog_loading = R.layout.dialog_loading;
    public static int dialog_exit = R.layout.dialog_exit;
}
