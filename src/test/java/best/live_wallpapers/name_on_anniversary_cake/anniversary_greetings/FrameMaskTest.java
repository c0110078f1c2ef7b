/*
 * Checks the two photo-in-frame screens, FrameMask and MaskFrame, under native graphics. Saving
 * composes the photo from the "mask_path" extra with a frame, cancelling or a missing photo leaves
 * no result, and a two-finger pinch scales the photo's matrix. The photo is a 200×200 red PNG in
 * the cache dir, so red pixels in the output show where the photo comes through. Saving ends off
 * the main thread, so await polls while draining the main looper.
 */
package best.live_wallpapers.name_on_anniversary_cake.anniversary_greetings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import app.anniversary.IdRes;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameMaskTest {
    /**
     * Only tests that call writeRedPhoto create this file; the missing-photo test opens the screen
     * without doing so.
     */
    private final File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");

    private FrameMask open() {
        Intent intent = new Intent().putExtra("mask_path", Uri.fromFile(photo).toString());
        FrameMask screen = Robolectric.buildActivity(FrameMask.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    /** Composing and Glide's loads run off the main thread and post their ends back to it. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s: each sleep gives the worker time, and each idle
        // runs what it posted back, such as finish().
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // Fails the test if the condition never became true within the limit.
        assertTrue(done.getAsBoolean());
    }

    private void writeRedPhoto() throws Exception {
        Bitmap red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void saveLeavesThePhotoInsideTheMaskUnderTheFrame() throws Exception {
        writeRedPhoto();
        FrameMask screen = open();
        View mask = screen.findViewById(IdRes.mask);
        screen.findViewById(IdRes.save).performClick();
        await(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The composite is published through the static FrameMask.result and is as wide as the
        // mask view.
        Bitmap result = FrameMask.result;
        int w = mask.getWidth(), h = mask.getHeight();
        assertEquals(w, result.getWidth());
        // The centre lies inside the mask and shows the photo's red; the corner at (2, 2) lies
        // outside both mask and frame and stays fully transparent.
        assertEquals(Color.RED, result.getPixel(w / 2, h / 2));
        assertEquals(0, Color.alpha(result.getPixel(2, 2)));
        // The first frame is a ring just outside the first mask's circle (radius 0.8 to 0.92).
        int ring = result.getPixel(w / 2 + (int) (0.86 * w / 2), h / 2);
        // At 0.86 of the half-width the pixel falls on the ring: opaque and not red, so the frame
        // covers the photo there.
        assertEquals(255, Color.alpha(ring));
        assertTrue(ring != Color.RED);
    }

    @Test
    public void maskFrameSaveShowsThePhotoThroughTheFrameWindow() throws Exception {
        writeRedPhoto();
        Intent intent = new Intent().putExtra("mask_path", Uri.fromFile(photo).toString());
        MaskFrame screen = Robolectric.buildActivity(MaskFrame.class, intent).setup().get();
        screen.findViewById(IdRes.saveButton).performClick();
        await(screen::isFinishing);
        Bitmap result = MaskFrame.composedBitmap;
        assertEquals(Color.RED, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        // The centre shows the photo through the frame's window, while a pixel at the left edge is
        // covered and not red.
        assertTrue(result.getPixel(1, result.getHeight() / 2) != Color.RED);
    }

    @Test
    public void missingPhotoShowsPhotoErrorAndCancelLeavesNoResult() throws Exception {
        // A leftover bitmap is planted first, so the null after Cancel shows that Cancel clears
        // the static result, not that it was never set.
        FrameMask.result = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        FrameMask screen = open();
        // No photo file is written in this test, so the load fails and the screen reports it with
        // a toast.
        await(() -> "Photo Error".equals(ShadowToast.getTextOfLatestToast()));

        screen.findViewById(IdRes.cancel).performClick();
        assertTrue(screen.isFinishing());
        assertNull(FrameMask.result);
    }

    /** One touch event with a pointer at each (x, y) pair. */
    private static MotionEvent touch(int action, float... xy) {
        // xy holds the pointers as x,y pairs, so half its length is the pointer count; pointer ids
        // run 0, 1, … in pair order.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Uses the obtain overload that takes pointer properties and coordinates. Times, meta and
        // button state, device, edge flags, source and flags are 0, and both precisions are 1.
        return MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void maskFramePinchToTwiceTheSpacingDoublesThePhoto() throws Exception {
        writeRedPhoto();
        Intent intent = new Intent().putExtra("mask_path", Uri.fromFile(photo).toString());
        MaskFrame screen = Robolectric.buildActivity(MaskFrame.class, intent).setup().get();
        View photo = screen.findViewById(IdRes.photoImage);
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The second finger's down carries pointer index 1 in the action's index bits.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
        // The fingers move from 100 apart (x 100 and 200) to 200 apart (x 50 and 250), so the
        // spacing doubles and the x scale reads 2 within 0.01.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        float[] values = new float[9];
        screen.transformMatrix.getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
    }
}
