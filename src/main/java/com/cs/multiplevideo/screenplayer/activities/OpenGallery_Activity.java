/*
 * Queries MediaStore for every video whose bucket equals the "album" extra, newest first by
 * DATE_ADDED, and shows them using Gallery_Activity's shared layout and row-click wiring. Each tap
 * appends a path to the static imagesSelected list. When the list reaches maxSelection, the screen
 * marks itself in AppHelper.activity and returns RESULT_OK, which Gallery_Activity then forwards
 * to its own caller.
 */
package com.cs.multiplevideo.screenplayer.activities;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.multiplevideo.screenplayer.classes.AppHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * The picker's second step: lists one album's videos. Tapped paths are collected in
 * imagesSelected; once maxSelection of them are chosen, AppHelper.activity is set to
 * "OpenGallery_Activity" and the screen finishes with RESULT_OK.
 */
public class OpenGallery_Activity extends Activity {

    /**
     * Static, so it outlives this activity; onCreate empties it, so it holds only the picks from
     * the latest visit.
     */
    public static ArrayList<String> imagesSelected = new ArrayList<>();

    /**
     * Parallel lists: names[i] is the file name of paths[i], and paths also serve as the row
     * thumbnails.
     */
    private final ArrayList<String> names = new ArrayList<>(), paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagesSelected.clear();
        String album = getIntent().getStringExtra("album");
        // With the default of 1, the first tap finishes the screen.
        int maxSelection = getIntent().getIntExtra("maxSelection", 1);

        String[] projection = {MediaStore.Video.Media.DATA};
        // The "bucket = ?" selection receives the album as its argument; DATE_ADDED DESC puts the
        // newest video first.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{album}, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                // getName keeps only the last path segment, so "/sdcard/DCIM/a.mp4" is shown as
                // "a.mp4".
                names.add(new File(cursor.getString(0)).getName());
            }
        }

        RecyclerView recyclerView = Gallery_Activity.showList(this, album, names, paths);
        Gallery_Activity.onRowClick(recyclerView, row -> {
            // The row's adapter position indexes paths. Tapping the same row twice adds its path
            // twice, and both taps count toward maxSelection.
            imagesSelected.add(paths.get(recyclerView.getChildAdapterPosition(row)));
            // Uses >=, so with maxSelection 3 the third tap finishes; a value of 0 or less
            // finishes on the first tap.
            if (imagesSelected.size() >= maxSelection) {
                AppHelper.activity = "OpenGallery_Activity";
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
