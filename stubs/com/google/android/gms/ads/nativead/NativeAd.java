// Stand-in for the Google Mobile Ads SDK (not served here): a plain native ad.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Each getter returns a fixed value, and price and star rating are null, unlike the SDK, whose
 * values come from the loaded ad.
 */
public class NativeAd {
    private final Image icon = new Image(new ColorDrawable(Color.rgb(66, 133, 244)));

    public NativeAd(Context context) {
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "An ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
