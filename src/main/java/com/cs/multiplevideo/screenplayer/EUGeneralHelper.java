package com.cs.multiplevideo.screenplayer;

/**
 * Ad settings shared by the screens: the ad unit ids and ad type that onResume reads from
 * FastSave, and the FastSave key names they are stored under.
 */
public class EUGeneralHelper {

    // FastSave keys
    public static final String banner_code = "banner_code";
    public static final String interstitial_code = "interstitial_code";
    public static final String native_code = "native_code";
    public static final String reward_code = "reward_code";
    public static final String open_code = "open_code";
    public static final String adtype = "adtype";
    public static final String pub_id_code = "pub_id_code";

    // Values read on every resume; "1" is AdMob and "2" is Ad Manager.
    public static String ad_mob_banner_ad_id = "";
    public static String ad_mob_interstitial_ad_id = "";
    public static String ad_mob_native_ad_id = "";
    public static String ad_mob_reward_ad_id = "";
    public static String ad_mob_open_ads_ad_id = "";
    public static String ad_type = "";
    public static String pub_id = "";

    // False while an interstitial is on screen.
    public static boolean is_show_open_ad = true;
}
