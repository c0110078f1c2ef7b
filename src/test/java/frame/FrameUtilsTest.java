/*
 * Checks FrameUtils.applyFrame in a 300 x 300 parent. The layout must get the same bitmap instance
 * as its background and take the bitmap's aspect ratio, as wide as the parent allows.
 */
package frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameUtilsTest {
    private RelativeLayout fit(int width, int height) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(activity);
        RelativeLayout layout = new RelativeLayout(activity);
        parent.addView(layout);
        // Gives the parent a fixed 300 x 300 so the expected sizes come out exactly.
        activity.setContentView(parent, new FrameLayout.LayoutParams(300, 300));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        FrameUtils.applyFrame(bitmap, layout);
        // Runs any posted resize and layout passes before the sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(bitmap, ((BitmapDrawable) layout.getBackground()).getBitmap());
        return layout;
    }

    @Test
    public void theLayoutTakesTheBitmapsAspectWithinItsParent() {
        // A 2:1 bitmap in a 300-wide parent: the width fills 300, so the height is 300 / 2 = 150.
        RelativeLayout wide = fit(200, 100);
        assertEquals(300, wide.getWidth());
        assertEquals(150, wide.getHeight());
    }
}
