/*
 * Tests two photo touch listeners on a 200 x 100 bitmap in a 100 x 100 centre-crop ImageView,
 * reading results from the image matrix. PhotoTouchListener must send a touch that starts on a
 * sticker to the StickerView. A touch elsewhere switches the photo to MATRIX and adds the drag to
 * the crop translation, and a two-finger spread scales the photo. MultiTouchListener must show its
 * mark on the first touch and rotate the photo with two fingers. Once initialized is cleared, its
 * next touch re-reads the photo's fresh centre-crop matrix.
 */
package gesture;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import best.live_wallpapers.name_on_anniversary_cake.new_sticker_view.StickerView;
import best.live_wallpapers.name_on_anniversary_cake.photo_frames.MultiTouchListener;
import stickers.BitmapSticker;
import stickers.Sticker;

@RunWith(RobolectricTestRunner.class)
public class PhotoTouchListenerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ImageView photo;

    @Before
    public void setUp() {
        photo = new ImageView(context);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // The crop scale is max(100/200, 100/100) = 1, and the x offset is (100 - 200) / 2 = -50.
        photo.layout(0, 0, 100, 100); // centre crop: scale 1, moved 50 px left
    }

    private float[] matrix() {
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        return values;
    }

    private void touch(View.OnTouchListener listener, int action, float... xy) {
        listener.onTouch(photo, Fingers.event(action, xy));
    }

    @Test
    public void dragMovesPinchScalesAndTouchesOnAStickerGoToTheCanvas() {
        StickerView stickers = new StickerView(context);
        stickers.layout(0, 0, 100, 100);
        Sticker sticker = new BitmapSticker(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        stickers.addSticker(sticker, "s"); // 50 x 50 in the middle
        PhotoTouchListener listener = new PhotoTouchListener(stickers);

        // This drag starts on the sticker, so the sticker's centre moves from 50 to 70 and the
        // photo stays in centre crop.
        touch(listener, ACTION_DOWN, 50, 50);
        touch(listener, ACTION_MOVE, 70, 80);
        touch(listener, ACTION_UP, 70, 80);
        assertEquals(70, sticker.getCenter()[0], 0.01);
        assertEquals(ImageView.ScaleType.CENTER_CROP, photo.getScaleType());

        // (5, 5) lies outside the sticker, so the drag of (20, 30) moves the photo: x goes from
        // -50 to -30 and y from 0 to 30.
        touch(listener, ACTION_DOWN, 5, 5);
        touch(listener, ACTION_MOVE, 25, 35);
        assertEquals(ImageView.ScaleType.MATRIX, photo.getScaleType());
        assertEquals(-50 + 20, matrix()[Matrix.MTRANS_X], 0.01);
        assertEquals(30, matrix()[Matrix.MTRANS_Y], 0.01);
        assertEquals(null, stickers.getCurrentSticker());

        // The fingers start 50 px apart and end 100 px apart on the same horizontal line, so the
        // scale is 100 / 50 = 2 and there is no rotation skew.
        touch(listener, ACTION_DOWN, 25, 50);
        touch(listener, ACTION_POINTER_DOWN, 25, 50, 75, 50);
        touch(listener, ACTION_MOVE, 0, 50, 100, 50);
        assertEquals(2, matrix()[Matrix.MSCALE_X], 0.01);
        assertEquals(0, matrix()[Matrix.MSKEW_X], 0.01);
    }

    @Test
    public void multiTouchShowsTheMarkRotatesAndRefitsWhenReset() {
        ImageView mark = new ImageView(context);
        mark.setVisibility(View.GONE);
        MultiTouchListener listener = new MultiTouchListener(photo, mark);

        touch(listener, ACTION_DOWN, 25, 50);
        assertEquals(View.VISIBLE, mark.getVisibility());
        touch(listener, ACTION_POINTER_DOWN, 25, 50, 75, 50);
        // The line between the fingers turns from horizontal to vertical at the same 50 px length.
        // That gives a 90° rotation with scale 1, so MSKEW_Y = sin 90° = 1.
        touch(listener, ACTION_MOVE, 50, 25, 50, 75); // a quarter turn
        assertEquals(1, matrix()[Matrix.MSKEW_Y], 0.01);

        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.layout(0, 0, 100, 100);
        // Clearing initialized makes the next down read the photo's recomputed centre crop, so the
        // matrix is back to scale 1 and x offset -50.
        listener.initialized = false;
        touch(listener, ACTION_DOWN, 50, 50);
        assertEquals(1, matrix()[Matrix.MSCALE_X], 0.01);
        assertEquals(-50, matrix()[Matrix.MTRANS_X], 0.01);
    }
}
