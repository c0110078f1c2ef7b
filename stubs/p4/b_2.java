// Stand-in for the Google Mobile Ads SDK (not served here): the rewarded-interstitial load callback
// that p4.c_2 hands to the loader.
package p4;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class b_2 extends AdLoadCallback<Object> {
}
