/*
 * Checks CropActivity's Done button. With a 1:1 aspect and a 120×120 output, it writes the centred
 * square of a wide photo and returns its path. When the disk fills during the write, it shows a
 * toast and stays open. The DiskFills shadow and the photo helper come from PhotoCakeJobTest, and
 * full is switched on only around the click.
 */
package best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder;

import static android.os.Looper.getMainLooper;
import static best.live_wallpapers.name_on_anniversary_cake.photo_on_cake.PhotoCakeJobTest.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import best.live_wallpapers.name_on_anniversary_cake.R;
import best.live_wallpapers.name_on_anniversary_cake.photo_on_cake.PhotoCakeJobTest.DiskFills;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    @Test
    public void doneWritesTheFramedSquareAtTheAskedSize() throws Exception {
        // A 2:1 photo, red on the left and blue on the right.
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Paints the right half, x 200 to 400, blue over the red.
        new Canvas(photo).drawRect(200, 0, 400, 200, blue);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The input is a file URI string under "image-path", with a 1:1 aspect and a 120×120
        // output size.
        Intent intent = new Intent().putExtra("image-path", Uri.fromFile(file).toString())
                .putExtra("scale", true).putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("outputX", 120).putExtra("outputY", 120);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        crop.findViewById(R.id.crop_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The result's "image-path" extra is a plain file path, decoded back from disk.
        Bitmap out = BitmapFactory.decodeStream(new FileInputStream(shadowOf(crop).getResultIntent().getStringExtra("image-path")));
        assertEquals(120, out.getWidth());
        assertEquals(120, out.getHeight());
        // The square window starts on the photo's middle: red left of centre, blue right of it.
        int left = out.getPixel(30, 60), right = out.getPixel(90, 60);
        // In the 400×200 photo, the centred 200×200 square spans x 100 to 300. Scaled to 120, x 30
        // maps to photo x 150 (red) and x 90 to photo x 250 (blue). The loose thresholds allow for
        // filtering when scaling.
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 60);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 60);
    }

    @Test
    @Config(shadows = DiskFills.class)
    public void aDiskThatFillsDuringTheWriteKeepsTheCropOpen() throws Exception {
        Intent intent = new Intent().putExtra("image-path", photo(Color.RED).toString())
                .putExtra("outputX", 120).putExtra("outputY", 120);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        // Turned on only after the screen is up, and off again in finally so later tests write
        // normally.
        DiskFills.full = true;
        try {
            crop.findViewById(R.id.crop_done).performClick();
        } finally {
            DiskFills.full = false;
        }
        assertEquals("Could not save the photo", ShadowToast.getTextOfLatestToast());
        // The crop stays on screen with no result after the failed write.
        assertFalse(crop.isFinishing());
    }
}
