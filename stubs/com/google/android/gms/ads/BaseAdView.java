// Stand-in for the Google Mobile Ads SDK (not served here): a banner that shows a plain ad once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseAdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public BaseAdView(Context context) {
        super(context);
    }

    /** The SDK accepts a size only once, before loadAd. */
    public void setAdSize(AdSize size) {
        if (adSize != null) throw new IllegalStateException("The ad size can only be set once on AdView.");
        adSize = size;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        post(() -> {
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(Color.LTGRAY);
            float density = getResources().getDisplayMetrics().density;
            addView(label, new LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density)));
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
