/*
 * Exposes view resource ids through static fields so code names them here rather than through R.
 * The fields are neither final nor constant expressions, so they cannot be switch case labels.
 * They can also be reassigned at run time.
 */
package res;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * View ids of the anniversary form and its image-source dialog.
 */
public abstract class Ids {
    public static int galleryButton = R.id.gallery_button;
    public static int cameraButton = R.id.camera_button;
    public static int addPhotoButton = R.id.add_photo_button;
    public static int photoFrame = R.id.photo_frame;
    public static int photoImage = R.id.photo_image;
    public static int backButton = R.id.back_button;
    public static int adContainer = R.id.ad_container;
    public static int saveButton = R.id.save_button;
    public static int nameInput = R.id.name_input;
    public static int noteInput = R.id.note_input;
    public static int dateInput = R.id.date_input;
    public static int phoneText = R.id.phone_text;
    public static int containerLayout = R.id.container_layout;
}
