/*
 * Glide target for a right photo chosen in the system photo picker: on success it moves the right
 * holder to the margins of the owner's current frame and shows the bitmap in img2, and on failure
 * it shows both photos again with a toast. It works directly on the activity's package-visible
 * fields, so the owner's views and touch listeners must already be bound. loadPhoto hides both
 * photos before the load starts, and placeRightPhoto or onLoadFailed makes them visible again.
 */
package best.live_wallpapers.name_on_anniversary_cake.photo_frames;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class RightPhotoTarget extends CustomTarget<Bitmap> {
    final DualPhotoAnniversary owner;

    RightPhotoTarget(DualPhotoAnniversary owner) {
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

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

        placeRightBitmap(resource, transition);

    }


    /**
     * Left empty, so img2 keeps its bitmap when Glide clears this target.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    public void placeRightBitmap(Bitmap resource, Transition<? super Bitmap> transition) {

        // Same right-column margins as selectFrame; an index outside 0 to 13 keeps the current
        // margins, and the photos then stay hidden.
        switch (owner.selectedIndex) {
            case 0:
                owner.placeRightPhoto(13, 505, 161, 15);
                break;
            case 1:
                owner.placeRightPhoto(155, 387, 30, 140);
                break;
            case 2:
                owner.placeRightPhoto(202, 327, 76, 212);
                break;
            case 3:
                owner.placeRightPhoto(13, 335, 161, 198);
                break;
            case 4:
                owner.placeRightPhoto(209, 399, 37, 69);
                break;
            case 5:
                owner.placeRightPhoto(168, 357, 15, 144);
                break;
            case 6:
                owner.placeRightPhoto(182, 336, 49, 214);
                break;
            case 7:
                owner.placeRightPhoto(40, 338, 184, 206);
                break;
            case 8:
                owner.placeRightPhoto(45, 325, 132, 190);
                break;
            case 9:
                owner.placeRightPhoto(195, 345, 18, 190);
                break;
            case 10:
                owner.placeRightPhoto(122, 423, 34, 36);
                break;
            case 11:
                owner.placeRightPhoto(225, 478, 45, 48);
                break;
            case 12:
                owner.placeRightPhoto(27, 384, 204, 67);
                break;
            case 13:
                owner.placeRightPhoto(164, 343, 25, 164);
                break;

            default:
                break;

        }

        // placeRightPhoto left both photos in MATRIX; only img2 goes back to CENTER_CROP, with its
        // listener flag cleared before the bitmap is set.
        owner.img2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        owner.img2TouchListener.initialized = false;
        owner.img2.setImageBitmap(resource);


    }
}
