/*
 * Keeps two layout resource ids in static fields, the same way Ids keeps view ids.
 */
package res;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * Layouts of the anniversary form.
 */
public abstract class Layouts {
    public static int activityNewAnniversary = R.layout.activity_new_anniversary;
    public static int dialogImageSource = R.layout.dialog_image_source;
}
