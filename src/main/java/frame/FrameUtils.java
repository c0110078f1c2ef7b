package frame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;

import app.common.BitmapHolder;

/**
 * The frame or cake an editor is built on, and the fitting of the editor's canvas to it.
 */
public class FrameUtils {
    /**
     * The bitmap the last opened editor decoded for its canvas.
     */
    public static Bitmap frameBitmap;

    /**
     * Sets the bitmap as the layout's background and, once the parent has its size, makes the
     * layout the largest box of the bitmap's aspect that fits in the parent: a 200x100 bitmap in
     * a 300x300 parent gives 300x150.
     */
    public static void applyFrame(Bitmap bitmap, RelativeLayout layout) {
        layout.setBackground(new BitmapDrawable(layout.getResources(), bitmap));
        BitmapHolder.resizeLayout(bitmap, layout);
    }
}
