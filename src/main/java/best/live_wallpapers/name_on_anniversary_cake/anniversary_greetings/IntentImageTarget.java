/*
 * Receives the bitmap Glide decodes for a picture returned through loadImageFromResult when
 * ScaledBitmapLoader gave back null. It puts the bitmap into the activity's photoView and closes
 * the progress dialog the caller opened before the load. The dialog is also dismissed if Glide
 * clears the load before a bitmap arrives.
 */
package best.live_wallpapers.name_on_anniversary_cake.anniversary_greetings;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class IntentImageTarget extends CustomTarget<Bitmap> {

    final MaskFrame activity;
    final ProgressDialog progressDialog;

    IntentImageTarget(MaskFrame activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition transition) {
        this.setLoadedBitmap(resource, transition);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        this.progressDialog.dismiss();
    }

    public void setLoadedBitmap(Bitmap finalBitmap, Transition transition) {
        this.activity.photoView.setImageBitmap(finalBitmap);
        this.progressDialog.dismiss();
    }
}
