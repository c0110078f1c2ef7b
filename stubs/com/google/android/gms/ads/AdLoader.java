// Stand-in for the Google Mobile Ads SDK (not served here): loads native ads, each a plain ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Context context;
    private final NativeAd.OnNativeAdLoadedListener listener;

    private AdLoader(Context context, NativeAd.OnNativeAdLoadedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    /**
     * All count ads arrive in one posted task on the main looper and none fails; the real SDK
     * fetches over the network and can report failures.
     */
    public void loadAds(AdRequest request, int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (int i = 0; i < count; i++) {
                if (listener != null) listener.onNativeAdLoaded(new NativeAd(context));
            }
        });
    }

    public static class Builder {
        private final Context context;
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(context, listener);
        }
    }
}
