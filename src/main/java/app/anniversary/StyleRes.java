/*
 * Holds public static non-final int fields: eighteen literal numbers, then references into the
 * generated R class that are mostly R.string entries plus one R.style entry. Several names read
 * the same resource.
 */
package app.anniversary;

import best.live_wallpapers.name_on_anniversary_cake.R;

public abstract class StyleRes {
    public static int styleA = 2131886082;
    public static int styleB = 2131886118;
    public static int styleC = 2131886133;
    public static int styleD = 2131886207;
    public static int styleE = 2131886238;
    public static int styleF = 2131886265;
    public static int styleG = 2131886267;
    public static int styleH = 2131886395;
    public static int styleI = 2131886397;
    public static int styleJ = 2131886412;
    public static int styleK = 2131886428;
    public static int styleL = 2131886429;
    public static int styleM = 2131886430;
    public static int styleN = 2131886452;
    public static int styleO = 2131886471;
    public static int styleP = 2131886472;
    public static int styleQ = 2131886473;
    public static int styleR = 2131886485;
    public static int interstitialAdUnitId = R.string.interstitial_ad_unit_id;
    public static int nativeAdUnitId = R.string.native_ad_unit_id;
    public static int appOpenAdUnitId = R.string.app_open_ad_unit_id;
    public static int testDeviceId = R.string.test_device_id;
    /**
     * ad_unit_id, banner_ad_unit and bannerAdUnitId all read R.string.banner_ad_unit_id, just as
     * downloadMessage and download_message share one string; each is its own field, so reassigning
     * one leaves the others unchanged.
     */
    public static int ad_unit_id = R.string.banner_ad_unit_id;
    public static int loadingMessage = R.string.loading_message;
    public static int sample_text = R.string.sample_text;
    /**
     * This dialogTheme is FramesExitDialog, not the DialogStyle held by BoolRes.dialogTheme; the
     * shared name doesn't mean a shared style.
     */
    public static int dialogTheme = R.style.FramesExitDialog;
    public static int exportMessage = R.string.gif_export_message;
    public static int downloadMessage = R.string.click_wait;
    public static int download_message = R.string.click_wait;
    public static int banner_ad_unit = R.string.banner_ad_unit_id;
    public static int bannerAdUnitId = R.string.banner_ad_unit_id;
}
