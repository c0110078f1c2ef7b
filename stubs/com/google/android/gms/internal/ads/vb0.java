// Stand-in for the Google Mobile Ads SDK's internals (not served here): the rewarded-interstitial
// loader that p4.c_2 runs. A load answers with a plain ad.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class vb0 {
    private final String adUnitId;

    public vb0(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads for the request; the SDK refuses a load without an ad unit. */
    public void d(AdRequest request, p4.b_2 callback) {
        if (adUnitId == null || adUnitId.isEmpty()) throw new IllegalStateException("Ad unit ID is empty");
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new Object()));
    }
}
