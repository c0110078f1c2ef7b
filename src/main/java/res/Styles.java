/*
 * Holds the resource id of the dialog animation style, not the style.
 */
package res;

import best.live_wallpapers.name_on_anniversary_cake.R;

public abstract class Styles {
    public static int dialogAnimation = R.style.DialogAnimation;
}
