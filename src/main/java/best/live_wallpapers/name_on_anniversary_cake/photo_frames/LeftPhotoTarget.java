/*
 * Glide target for a left photo chosen in the system photo picker: on success it moves the left
 * holder to the margins of the owner's current frame and shows the bitmap in img1, and on failure
 * it shows both photos again with a toast. It reads and writes the activity's package-visible
 * fields directly, so the owner's views and touch listeners must already be bound. loadPhoto hides
 * both photos before the load starts, and placeLeftPhoto or onLoadFailed makes them visible again.
 */
package best.live_wallpapers.name_on_anniversary_cake.photo_frames;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class LeftPhotoTarget extends CustomTarget<Bitmap> {
    final DualPhotoAnniversary owner;

    LeftPhotoTarget(DualPhotoAnniversary owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        owner.img1.setVisibility(View.VISIBLE);
        owner.img2.setVisibility(View.VISIBLE);

        Toast.makeText(owner.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
    }

    /**
     * Left empty, so img1 keeps its bitmap when Glide clears this target.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        placeLeftBitmap(resource, transition);

    }

    public void placeLeftBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
        // Same left-column margins as selectFrame; an index outside 0 to 13 keeps the current
        // margins, and the photos then stay hidden.
        switch (owner.selectedIndex) {
            case 0:
                owner.placeLeftPhoto(160, 206, 12, 309);
                break;
            case 1:
                owner.placeLeftPhoto(31, 82, 150, 445);
                break;
            case 2:
                owner.placeLeftPhoto(25, 45, 254, 492);
                break;
            case 3:
                owner.placeLeftPhoto(145, 34, 58, 497);
                break;
            case 4:
                owner.placeLeftPhoto(35, 40, 211, 431);
                break;
            case 5:
                owner.placeLeftPhoto(11, 31, 172, 478);
                break;
            case 6:
                owner.placeLeftPhoto(50, 49, 182, 501);
                break;
            case 7:
                owner.placeLeftPhoto(185, 27, 37, 515);
                break;
            case 8:
                owner.placeLeftPhoto(154, 16, 24, 500);
                break;
            case 9:
                owner.placeLeftPhoto(40, 28, 175, 507);
                break;
            case 10:
                owner.placeLeftPhoto(27, 33, 133, 430);
                break;
            case 11:
                owner.placeLeftPhoto(46, 40, 223, 485);
                break;
            case 12:
                owner.placeLeftPhoto(201, 25, 27, 426);
                break;
            case 13:
                owner.placeLeftPhoto(20, 19, 167, 490);
                break;

            default:
                break;

        }

        // placeLeftPhoto left both photos in MATRIX; only img1 goes back to CENTER_CROP, with its
        // listener flag cleared before the bitmap is set.
        owner.img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        owner.img1TouchListener.initialized = false;
        owner.img1.setImageBitmap(resource);

    }
}
