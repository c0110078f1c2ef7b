/*
 * Pairs a native ad with a ready flag; AdManager's holdNativeAd stores the ad first and then marks
 * it ready, and a new holder starts empty and not ready.
 */
package app.ads;

public class NativeAdHolder {
    private com.google.android.gms.ads.nativead.NativeAd nativeAd;
    private boolean ready;

    public com.google.android.gms.ads.nativead.NativeAd getNativeAd() {
        return nativeAd;
    }

    public boolean getReady() {return ready;}

    public void setReady(boolean _ready) { ready = _ready; }

    public void setNativeAd(com.google.android.gms.ads.nativead.NativeAd _nativeAd) {
        nativeAd = _nativeAd;
    }
}
