package com.cs.multiplevideo.screenplayer;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * The app's Application: sets FastSave up, which every screen reads in onResume.
 */
public class ScreenPlayerApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(getApplicationContext());
    }
}
