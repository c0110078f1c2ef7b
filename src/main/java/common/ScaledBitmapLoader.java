package common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import app.BitmapLoader;

/**
 * app.BitmapLoader's scaled decode that returns null when the photo cannot be opened or decoded,
 * so callers can fall back to Glide.
 */
public class ScaledBitmapLoader {
    public static Bitmap decodeScaled(Activity activity, Uri uri, int reqWidth, int reqHeight) {
        try {
            return BitmapLoader.load(activity, uri, reqWidth, reqHeight);
        } catch (Exception e) {
            return null;
        }
    }
}
