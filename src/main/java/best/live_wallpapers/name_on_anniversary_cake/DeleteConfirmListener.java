/*
 * Deletes the shared image after the user confirms, once the delete button's click animation has
 * finished. The end of the animation opens a custom dialog whose "yes" button removes the file
 * named by the activity's "filepath" extra and closes the activity. Its "no" button only dismisses
 * the dialog.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;

import java.io.File;

class DeleteConfirmListener implements Animation.AnimationListener {
    final GalleryShare share;

    DeleteConfirmListener(GalleryShare screen) {
        share = screen;
    }

    private static void dismissDialog(Dialog dialog, View clickedView) {
        dialog.dismiss();
    }

    private void deleteAndFinish(Dialog dialog, View clickedView) {
        // The launching intent must carry "filepath", because File's constructor rejects a null
        // path.
        File file = new File(share.getIntent().getStringExtra("filepath"));
        // Result 101, with "deleted" telling whether delete succeeded, and finishing follow
        // whenever the file existed. A missing file only closes the dialog.
        if (file.exists()) {
            boolean deleted = file.delete();
            System.out.println(deleted);
            Intent result = new Intent();
            result.putExtra("deleted", deleted);
            share.setResult(101, result);
            share.finish();
        }
        dialog.dismiss();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The dialog is built on the activity held by the screen's weak reference.
        Dialog dialog = new Dialog(share.activityRef.get(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogbox);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back presses and outside taps cannot close it, so only the two buttons below end it.
        dialog.setCancelable(false);
        dialog.show();
        dialog.findViewById(R.id.yes).setOnClickListener(v -> deleteAndFinish(dialog, v));
        dialog.findViewById(R.id.no).setOnClickListener(v -> dismissDialog(dialog, v));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
