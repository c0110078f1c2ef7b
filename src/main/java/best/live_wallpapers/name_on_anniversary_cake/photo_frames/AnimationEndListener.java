/*
 * Acts only when the next-button animation ends. With exactly two selected photos and no frame
 * name, it opens DualPhotoAnniversary with the paths and frame index. With a frame name, it passes
 * the paths and both texts through PhotoPicker's static fields instead. Either way it then
 * finishes the gallery activity with RESULT_OK. Any other count only shows a toast.
 */
package best.live_wallpapers.name_on_anniversary_cake.photo_frames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;
import android.widget.Toast;

class AnimationEndListener implements Animation.AnimationListener {
   final PhotoPicker picker;
   final String frameName;
   final int frameIndex;
   final Context context;
   final String firstText;
   final String secondText;

   AnimationEndListener(PhotoPicker picker, String frameName, int frameIndex, Context context, final String firstText, final String secondText) {
      this.picker = picker;
      this.frameName = frameName;
      this.frameIndex = frameIndex;
      this.context = context;
      this.firstText = firstText;
      this.secondText = secondText;
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // The count must be exactly two, so one photo, or none, falls through to the toast.
      if (picker.selectionAdapter.selectedPaths.size() == 2) {
         // Without a frame name the paths travel in the intent; otherwise they leave only through
         // PhotoPicker's static fields and an empty result intent.
         if (this.frameName == null) {
            Intent intent = new Intent(picker.activity, DualPhotoAnniversary.class);
            intent.putExtra("values", picker.selectionAdapter.selectedPaths);
            intent.putExtra("pos", this.frameIndex);
            picker.rootLayout.getContext().startActivity(intent);
            Intent resultIntent = new Intent();
            ((GalleryActivity)this.context).setResult(Activity.RESULT_OK, resultIntent);
            ((GalleryActivity)this.context).finish();
         } else {
            // Java assigns the list reference, so selectedPhotos is the adapter's own list rather
            // than a copy.
            PhotoPicker.selectedPhotos = picker.selectionAdapter.selectedPaths;
            PhotoPicker.firstText = this.firstText;
            PhotoPicker.secondText = this.secondText;
            Intent resultIntent = new Intent();
            ((GalleryActivity)this.context).setResult(Activity.RESULT_OK, resultIntent);
            ((GalleryActivity)this.context).finish();
         }
      } else {
         picker.selectionAdapter.selectedPaths.size();
         Toast.makeText(picker.activity, "select two images", Toast.LENGTH_SHORT).show();
      }

   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }
}
