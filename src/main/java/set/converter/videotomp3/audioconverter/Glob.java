/*
 * Holds app-wide static values that screens read directly: ad unit IDs, the font name, store and
 * developer page links, the share text, and mutable state such as the path of the file the preview
 * screen plays.
 */
package set.converter.videotomp3.audioconverter;

import android.graphics.Typeface;

public class Glob {
    public static String InterstitialAd = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String BannerAd = "YOUR_BANNER_AD_UNIT_ID";
    public static String FontStyle = "FallingSky.otf";
    public static String package_name = "https://play.google.com/store/apps/details?id=set.converter.videotomp3.audioconverter";
    public static String account_string = "https://play.google.com/store/apps/developer?id=Example+Developer";
    public static String app_name = "Convert Video";
    /**
     * Built once when the class loads, so later changes to app_name do not reach it.
     */
    public static String share_string = "Hey! Check Out " + app_name + ",Convert Video App Easy Way to Video Convert into MP3 Selected Postion Such as Staring & Ending!!!";
    public static String VideoConverterpath;
    public static Typeface txtface = null;
    public static int stopsongstop = 0;
    public static String mainvideopath;
    public static int totalsongnextprevise = 0;
    public static String albumname;
    public static int VideoConverter = 1;
}
