package best.live_wallpapers.name_on_anniversary_cake.photo_frames;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target for loadPickedImage. When the bitmap is ready it closes the loading dialog and
 * shows the bitmap in owner's cakeImage. A failed load closes the dialog too, and the photo stays.
 */
class BitmapTarget extends CustomTarget<Bitmap> {
    final PhotoAnniversary owner;
    final Dialog dialog;

    BitmapTarget(final PhotoAnniversary owner, final Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
    {
        showBitmap(resource,transition);
    }

    public void showBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {
        dialog.dismiss();
        owner.cakeImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        dialog.dismiss();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
