// Stand-in for the Google Mobile Ads SDK (not served here): an error from an ad. The stand-ins'
// loads and shows never fail, so none is made here.
package com.google.android.gms.ads;

public class AdError {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
