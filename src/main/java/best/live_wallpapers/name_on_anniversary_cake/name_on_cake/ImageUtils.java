package best.live_wallpapers.name_on_anniversary_cake.name_on_cake;

import android.graphics.Bitmap;

public class ImageUtils {

    /**
     * The bitmap scaled to the largest size that fits in maxWidth x maxHeight, keeping its aspect
     * ratio. A null bitmap gives null.
     */
    public static Bitmap fitBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * The largest power of two that, as inSampleSize, keeps both sides at least reqSize.
     */
    public static int calcSampleSize(int width, int height, int reqSize) {
        int sampleSize = 1;
        while (width / (sampleSize * 2) >= reqSize && height / (sampleSize * 2) >= reqSize) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
