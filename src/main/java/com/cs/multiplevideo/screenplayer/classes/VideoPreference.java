/*
 * Keeps string values in a single private SharedPreferences file. Every public setter and getter
 * forwards to the same save and read, so the numbered method names make no difference: the key
 * argument alone picks the slot. Writes go through apply, while reads return "" for any key never
 * saved.
 */
package com.cs.multiplevideo.screenplayer.classes;

import android.content.Context;

/**
 * The video path of each player slot, kept in the app's SharedPreferences so that it outlives the
 * screen's restart. A key never saved reads as "".
 */
public class VideoPreference {

    /**
     * One file serves every setter and getter pair, so the same key written through any of them
     * overwrites the same entry.
     */
    private static final String PREFERENCES = "VideoPreference";

    private static void save(String key, String value, Context context) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after a save already sees the new value.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    private static String read(String key, Context context) {
        // The "" default lets callers tell an unset slot from a stored path without a null check.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * All seven pairs are interchangeable: setVideopath_3("k", p, c) followed by getVideopath("k",
     * c) returns p.
     */
    public static void setVideopath(String key, String value, Context context) {
        save(key, value, context);
    }

    public static String getVideopath(String key, Context context) {
        return read(key, context);
    }

    public static void setVideopath1(String key, String value, Context context) {
        save(key, value, context);
    }

    public static String getVideopath1(String key, Context context) {
        return read(key, context);
    }

    public static void setVideopath2(String key, String value, Context context) {
        save(key, value, context);
    }

    public static String getVideopath2(String key, Context context) {
        return read(key, context);
    }

    public static void setVideopath_1(String key, String value, Context context) {
        save(key, value, context);
    }

    public static String getVideopath_1(String key, Context context) {
        return read(key, context);
    }

    public static void setVideopath_2(String key, String value, Context context) {
        save(key, value, context);
    }

    public static String getVideopath_2(String key, Context context) {
        return read(key, context);
    }

    public static void setVideopath_3(String key, String value, Context context) {
        save(key, value, context);
    }

    public static String getVideopath_3(String key, Context context) {
        return read(key, context);
    }

    public static void setVideopath_4(String key, String value, Context context) {
        save(key, value, context);
    }

    public static String getVideopath_4(String key, Context context) {
        return read(key, context);
    }
}
