/*
 * A content provider that answers the picker's MediaStore queries from a static list of (path,
 * album) rows. query ignores the URI and the sort order, so rows come back in install order. When
 * any selection is given, it keeps only the rows whose album equals selectionArgs[0]. Every
 * projected column is filled from the row: DATA gets the path, and any other column gets the
 * album. The write methods change nothing.
 */
package com.cs.multiplevideo.screenplayer.activities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's videos, as MediaStore serves them: each row a path and its album (bucket). Answers
 * the queries the picker makes, with the "bucket = ?" selection applied.
 */
public class DeviceVideos extends ContentProvider {

    /**
     * Static, so install can fill it before Robolectric creates the provider instance; each entry
     * is {path, album}.
     */
    static final List<String[]> videos = new ArrayList<>();

    /** Puts these (path, album) pairs on the device. */
    static void install(String... pathsAndAlbums) {
        // Clearing drops the videos of an earlier install, so each call replaces the device's
        // contents.
        videos.clear();
        // Arguments are read in pairs, so the count must be even; an odd count throws
        // ArrayIndexOutOfBoundsException at i + 1.
        for (int i = 0; i < pathsAndAlbums.length; i += 2) {
            videos.add(new String[]{pathsAndAlbums[i], pathsAndAlbums[i + 1]});
        }
        // Registering under MediaStore.AUTHORITY routes the content resolver's video queries to
        // this class.
        Robolectric.setupContentProvider(DeviceVideos.class, MediaStore.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] video : videos) {
            // Any non-null selection is treated as "bucket = ?". With selectionArgs {"Camera"},
            // only rows whose album is "Camera" are kept.
            if (selection != null && !video[1].equals(selectionArgs[0])) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // For the projection {DATA, BUCKET_DISPLAY_NAME}, a row becomes {path, album};
                // DATE_ADDED, if asked for, would also get the album.
                row[i] = projection[i].equals(MediaStore.Video.Media.DATA) ? video[0] : video[1];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
