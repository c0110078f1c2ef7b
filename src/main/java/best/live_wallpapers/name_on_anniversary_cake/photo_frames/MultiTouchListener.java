package best.live_wallpapers.name_on_anniversary_cake.photo_frames;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import gesture.PhotoTouchListener;

/**
 * Drag, pinch and rotate of one photo of the dual frame. A touch shows the photo's selected mark,
 * which tells the editor which photo the next pick replaces.
 */
public class MultiTouchListener extends PhotoTouchListener {
    private final ImageView photo;
    private final ImageView selectedMark;

    public MultiTouchListener(ImageView photo, ImageView selectedMark) {
        this.photo = photo;
        this.selectedMark = selectedMark;
        rotates = true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            selectedMark.setVisibility(View.VISIBLE);
        }
        return super.onTouch(photo, event);
    }
}
