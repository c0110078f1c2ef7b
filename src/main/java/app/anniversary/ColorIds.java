/*
 * Holds color resource ids as public static, non-final ints. Most are literal numbers fixed when
 * this class was compiled, while the last three are read from the generated R class. Any code can
 * reassign them, and every later reader then gets the new id.
 */
package app.anniversary;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * Resource ID constants.
 */
abstract public class ColorIds
{
    public static int colorA = 2131099846;
    public static int colorB = 2131099882;
    public static int colorC = 2131099904;
    public static int colorD = 2131100696;
    
    public static int colorE = 2131099658;
    public static int colorF = 2131099659;
    public static int colorG = 2131099660;
    public static int colorH = 2131099681;
    public static int colorI = 2131099692;
    public static int colorJ = 2131099693;
    
    public static int colorK = 2131099694;
    public static int colorL = 2131099695;
    public static int colorM = 2131099696;
    public static int colorN = 2131099697;
    public static int colorO = 2131099698;
    
    public static int colorP = 2131099709;
    public static int colorQ = 2131099711;
    public static int colorR = 2131099732;
    public static int colorS = 2131099733;
    public static int colorT = 2131099734;
    
    public static int colorU = 2131099735;
    public static int colorV = 2131099736;
    public static int colorW = 2131099737;
    public static int colorX = 2131099738;
    public static int colorY = 2131099749;
    public static int colorZ = 2131099760;
    
    public static int colorAa = 2131099761;
    public static int colorAb = 2131099762;
    public static int colorAc = 2131099773;
    public static int colorAd = 2131099835;
    /**
     * These three follow R.color, so they stay correct when resource ids change between builds;
     * the literal ids above do not follow such a change.
     */
    public static int maskColor = R.color.mask_background;
    public static int selectedText = R.color.frames_album_selected_text;
    public static int normalText = R.color.frames_album_text;
}
