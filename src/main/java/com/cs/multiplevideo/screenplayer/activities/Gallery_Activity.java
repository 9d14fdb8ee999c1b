package com.cs.multiplevideo.screenplayer.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.multiplevideo.screenplayer.R;
import com.cs.multiplevideo.screenplayer.adapters.AlbumDataAdapter;
import com.cs.multiplevideo.screenplayer.classes.AppHelper;

import java.util.ArrayList;

/**
 * The picker's first step: lists the device's video albums, one row per album with one of its
 * videos as the thumbnail. An album opens OpenGallery_Activity; a video chosen there finishes this
 * screen with RESULT_OK, and Back sets AppHelper.activity to "Backpress".
 */
public class Gallery_Activity extends Activity {

    static final int OPEN_ALBUM = 1;
    static final int READ_VIDEOS = 2;

    private final ArrayList<String> albumNames = new ArrayList<>(), thumbnails = new ArrayList<>();
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = showList(this, getIntent().getStringExtra("title"), albumNames, thumbnails);
        onRowClick(recyclerView, row -> {
            Intent intent = new Intent(this, OpenGallery_Activity.class);
            intent.putExtra("album", albumNames.get(recyclerView.getChildAdapterPosition(row)));
            intent.putExtra("maxSelection", getIntent().getIntExtra("maxSelection", 1));
            startActivityForResult(intent, OPEN_ALBUM);
        });

        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, READ_VIDEOS);
        } else {
            loadAlbums();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == READ_VIDEOS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadAlbums();
        }
    }

    private void loadAlbums() {
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                String album = cursor.getString(1);
                if (album != null && !albumNames.contains(album)) {
                    albumNames.add(album);
                    thumbnails.add(cursor.getString(0));
                }
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A video was chosen in the album: hand the choice on to the screen that asked.
        if (requestCode == OPEN_ALBUM && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        AppHelper.activity = "Backpress";
        finish();
    }

    /**
     * Shows the picker's layout with the given title and a list of the given rows.
     */
    static RecyclerView showList(Activity activity, String title, ArrayList<String> names, ArrayList<String> thumbnails) {
        activity.setContentView(R.layout.activity_gallery);
        ((TextView) activity.findViewById(R.id.gallery_title)).setText(title);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new AlbumDataAdapter(names, thumbnails, activity));
        return list;
    }

    /**
     * AlbumDataAdapter's rows have no click handling of their own: each row is given the listener
     * as it is attached to the list.
     */
    static void onRowClick(RecyclerView list, View.OnClickListener listener) {
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(listener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }
}
