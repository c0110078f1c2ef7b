package best.live_wallpapers.name_on_anniversary_cake.anniversary_greetings;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import target.LoadTarget;

import transition.LoadTransition;

/**
 * Glide target for a picked photo. It puts the loaded bitmap into the activity's photo view and
 * dismisses the progress dialog on either callback.
 */
class UriImageTarget extends LoadTarget {

    final MaskFrame f;
    final ProgressDialog d;

    UriImageTarget(MaskFrame poll, ProgressDialog d) {
        this.f = poll;
        this.d = d;
    }

    @Override
    public void onLoaded(Object resource, LoadTransition transition) {
        this.setLoadedBitmap((Bitmap)resource, transition);
    }

    @Override
    public void onCleared(Drawable placeholder) {
        this.d.dismiss();
    }

    public void setLoadedBitmap(Bitmap finalBitmap, LoadTransition transition) {
        this.f.photoView.setImageBitmap(finalBitmap);
        this.d.dismiss();
    }
}
