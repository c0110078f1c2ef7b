/*
 * Holds the resource id of the banner ad unit string, not the string.
 */
package res;

import best.live_wallpapers.name_on_anniversary_cake.R;

public abstract class Strings {
    public static int bannerAdUnitId = R.string.banner_ad_unit_id;
}
