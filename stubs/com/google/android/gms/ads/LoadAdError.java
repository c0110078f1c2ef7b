// Stand-in for the Google Mobile Ads SDK (not served here): an error from an ad load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
}
