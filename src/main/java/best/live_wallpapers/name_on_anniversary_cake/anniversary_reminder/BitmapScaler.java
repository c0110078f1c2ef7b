package best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder;

import android.graphics.Bitmap;

public class BitmapScaler {
    /**
     * Shrinks the bitmap, keeping its aspect, so its longer side is at most maxSide.
     */
    public static Bitmap scale(Bitmap bitmap, int maxSide) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSide) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSide / longer, bitmap.getHeight() * maxSide / longer, true);
    }
}
