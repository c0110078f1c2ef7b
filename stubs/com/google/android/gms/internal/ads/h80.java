// Stand-in for the Google Mobile Ads SDK's internals (not served here): its error reporter, which
// logs what it is handed.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class h80 {
    private static h80 instance;

    public static synchronized h80 c(Context context) {
        if (instance == null) instance = new h80();
        return instance;
    }

    public void a(Throwable error, String label) {
        Log.w("Ads", label, error);
    }
}
