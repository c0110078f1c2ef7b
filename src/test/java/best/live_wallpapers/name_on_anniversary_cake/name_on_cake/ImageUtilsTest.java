/*
 * Checks ImageUtils' fitting and sample-size math with fixed numbers.
 */
package best.live_wallpapers.name_on_anniversary_cake.name_on_cake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Test
    public void fitKeepsTheAspectInsideTheBoxAndSampleSizeKeepsBothSidesLargeEnough() {
        // A 300 by 500 bitmap in a 1080 by 1500 box scales by 3, the smaller of 3.6 and 3, giving
        // 900 by 1500. A null bitmap gives null.
        Bitmap fitted = ImageUtils.fitBitmap(Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888), 1080, 1500);
        assertEquals(900, fitted.getWidth());
        assertEquals(1500, fitted.getHeight());
        assertNull(ImageUtils.fitBitmap(null, 1080, 1500));

        // A 4000 by 3000 image against 700 must give 4, and a zero-size image must give 1.
        assertEquals(4, ImageUtils.calcSampleSize(4000, 3000, 700));
        assertEquals(1, ImageUtils.calcSampleSize(0, 0, 1080));
    }
}
