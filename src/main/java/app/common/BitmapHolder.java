package app.common;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The cake bitmap chosen in the grid, handed to the editor.
 */
public class BitmapHolder {
    public static Bitmap bitmap;

    /**
     * Once the layout's parent is laid out, sizes the layout to the bitmap's aspect ratio, as large
     * as fits in the parent.
     */
    public static void resizeLayout(Bitmap bitmap, RelativeLayout layout) {
        View parent = (View) layout.getParent();
        parent.post(() -> {
            float scale = Math.min((float) parent.getWidth() / bitmap.getWidth(),
                    (float) parent.getHeight() / bitmap.getHeight());
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = Math.round(bitmap.getWidth() * scale);
            params.height = Math.round(bitmap.getHeight() * scale);
            layout.setLayoutParams(params);
        });
    }
}
