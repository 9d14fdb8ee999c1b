/*
 * Holds shared mutable state as public static fields: file path strings, an activity string,
 * integer flags and counters, and mute booleans. Any class can read or write them, and they start
 * empty, zero or false.
 */
package com.cs.multiplevideo.screenplayer.classes;

public class AppHelper {

    public static String filepath = "", file_path1 = "", file_path2 = "",
    file_path_1 = "", file_path_2 = "", file_path_3 = "", file_path_4 = "";
    public static String activity = "";
    public static String filepath_1 = "", filepath_2 = "", filepath_3 = "", filepath_4 = "";
    public static String file_path = "";
    public static String filepath1 = "", filepath2 = "";
    public static int slideshow = 0;

    public static int unhidealllayout = 0;

    public static int paused = 0;

    public static int fourResult = 0, doubleResult = 0;


    public static boolean isMutedSingle = false, isMutedDoubleOne = false, isMutedDoubleTwo = false,
            isMutedFourOne = false, isMutedFourTwo= false, isMutedFourThree = false, isMutedFourFour = false;
}
