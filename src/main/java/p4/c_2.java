/*
 * Runnable that starts one load with the stored context, ad unit id, request and payload, passing
 * c.a() and d on.
 */
package p4;

import android.content.Context;

import com.google.android.gms.internal.ads.h80;
import com.google.android.gms.internal.ads.vb0;

import com.google.android.gms.ads.AdRequest;

/**
 * 广告加载任务
 */
public final class c_2 implements Runnable {
    public final Context a;
    public final String b;
    public final AdRequest c;
    public final b_2 d;

    public c_2(Context context, String adUnitId, AdRequest request, b_2 payload) {
        this.a = context;
        this.b = adUnitId;
        this.c = request;
        this.d = payload;
    }

    @Override
    public final void run() {
        try {
            new vb0(a, b).d(c.a(), d);
        } catch (IllegalStateException e) {
            // The IllegalStateException goes to the reporter from h80.c with the label
            // "RewardedInterstitialAd.load", and run then returns normally.
            h80.c(a).a(e, "RewardedInterstitialAd.load");
        }
    }
}
