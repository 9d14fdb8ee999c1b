/*
 * Walks the video picker as a user would, with results passed back by hand through Robolectric's
 * receiveResult. A screen's add button starts Gallery_Activity for a result, and an album row
 * starts OpenGallery_Activity. A video row ends both pickers, after which the screen finishes and
 * relaunches itself playing the chosen path. Before each test DeviceVideos.install is called with
 * path and album name pairs and the read-video permission is granted. VideoPreference keys carry
 * each slot's path across the restart, and rows, open and path read or click the RecyclerView rows
 * and VideoViews.
 */
package com.cs.multiplevideo.screenplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.multiplevideo.screenplayer.R;
import com.cs.multiplevideo.screenplayer.classes.VideoPreference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The add button opens the picker; the chosen video is saved for that slot and plays. */
public class PickTest extends ScreenTest {

    @Before
    public void deviceWithVideos() {
        // There are three videos in two albums, two of them in Camera, so the album list should
        // have two rows.
        DeviceVideos.install("/sdcard/DCIM/Camera/beach.mp4", "Camera", "/sdcard/Movies/film.mp4", "Movies",
                "/sdcard/DCIM/Camera/party.mp4", "Camera");
        // The permission is granted up front so Gallery_Activity can list albums without asking
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
    }

    @Test
    public void pickedVideoPlaysInTheSingleScreen() {
        SingleViewActivity screen = start(SingleViewActivity.class);
        Activity restarted = pick(screen, R.id.iv_add, "Camera", "party.mp4");
        // The choice is saved under VIDEO_PATH, and the relaunched screen then plays it.
        assertEquals("/sdcard/DCIM/Camera/party.mp4", VideoPreference.getVideopath("VIDEO_PATH", screen));
        assertEquals("/sdcard/DCIM/Camera/party.mp4", path(restarted, R.id.video_view));
    }

    @Test
    public void pickedVideoGoesToTheSlotThatAsked() {
        // Slot one is filled first, so picking through the second player's button must leave it as
        // it was.
        VideoPreference.setVideopath1("VIDEO_PATH1", "/sdcard/one.mp4", RuntimeEnvironment.getApplication());
        Activity two = pick(start(DoubleViewsActivity.class), R.id.iv_add_, "Movies", "film.mp4");
        assertEquals("/sdcard/one.mp4", path(two, R.id.video_view));
        assertEquals("/sdcard/Movies/film.mp4", path(two, R.id.video_view_));

        // VIDEO_PATH_2 feeds the four-view screen's second player, as the later asserts show,
        // while the pick goes through the third player's button.
        VideoPreference.setVideopath_2("VIDEO_PATH_2", "/sdcard/two.mp4", RuntimeEnvironment.getApplication());
        Activity four = pick(start(FourViewsActivity.class), R.id.iv_add_1, "Camera", "beach.mp4");
        // Slots with no saved path are expected to report an empty path.
        assertEquals("", path(four, R.id.video_view));
        assertEquals("/sdcard/two.mp4", path(four, R.id.video_view_));
        assertEquals("/sdcard/DCIM/Camera/beach.mp4", path(four, R.id.video_view_1));
        assertEquals("", path(four, R.id.video_view_2));
    }

    @Test
    public void backingOutOfThePickerKeepsWhatWasPlaying() {
        VideoPreference.setVideopath("VIDEO_PATH", "/sdcard/kept.mp4", RuntimeEnvironment.getApplication());
        SingleViewActivity screen = start(SingleViewActivity.class);
        screen.findViewById(R.id.iv_add).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Gallery_Activity gallery = Robolectric.buildActivity(Gallery_Activity.class, request.intent).setup().get();
        open(gallery, "Camera");
        Intent albumRequest = shadowOf(gallery).getNextStartedActivityForResult().intent;
        OpenGallery_Activity album = Robolectric.buildActivity(OpenGallery_Activity.class, albumRequest).setup().get();
        // Backing out of the album view, then relaying its result code to the gallery, must leave
        // the gallery open.
        album.onBackPressed();
        shadowOf(gallery).receiveResult(albumRequest, shadowOf(album).getResultCode(), null);
        assertFalse(gallery.isFinishing());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        // The screen gets RESULT_CANCELED, so it must not finish or relaunch and the saved path
        // stays as it was.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        assertFalse(screen.isFinishing());
        assertEquals("/sdcard/kept.mp4", VideoPreference.getVideopath("VIDEO_PATH", screen));
    }

    @Test
    public void albumsAreListedOnceTheVideosMayBeRead() {
        // With the permission denied, setup should ask for it and list nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        Gallery_Activity gallery = Robolectric.buildActivity(Gallery_Activity.class).setup().get();
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(List.of(), rows(gallery));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // The grant is delivered with Gallery_Activity's own request code. Without that code the
        // activity would not know the answer is for its request.
        gallery.onRequestPermissionsResult(Gallery_Activity.READ_VIDEOS, new String[]{Manifest.permission.READ_MEDIA_VIDEO},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        // Camera holds two videos but is listed once, and the albums come in the order Camera,
        // Movies.
        assertEquals(List.of("Camera", "Movies"), rows(gallery));
    }

    @Test
    public void noVideosMeansAnEmptyAlbumList() {
        // Called with no pairs, so no videos are set up and no album rows are expected.
        DeviceVideos.install();
        assertEquals(List.of(), rows(Robolectric.buildActivity(Gallery_Activity.class).setup().get()));
    }

    /** From the screen's add button through both picker steps, as the user goes; returns the restarted screen. */
    static Activity pick(Activity screen, int addButton, String albumName, String video) {
        screen.findViewById(addButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // These extras are what the add button must send. The gallery is built from this same
        // intent, so it sees them.
        assertEquals("Select 1 media", request.intent.getStringExtra("title"));
        assertEquals(3, request.intent.getIntExtra("mode", 0));
        assertEquals(1, request.intent.getIntExtra("maxSelection", 0));

        Gallery_Activity gallery = Robolectric.buildActivity(Gallery_Activity.class, request.intent).setup().get();
        open(gallery, albumName);
        Intent albumRequest = shadowOf(gallery).getNextStartedActivityForResult().intent;
        OpenGallery_Activity album = Robolectric.buildActivity(OpenGallery_Activity.class, albumRequest).setup().get();
        open(album, video);
        // Clicking a video row finishes the album view on its own. Its result code is then passed
        // on with no data.
        assertTrue(album.isFinishing());
        shadowOf(gallery).receiveResult(albumRequest, shadowOf(album).getResultCode(), null);
        assertTrue(gallery.isFinishing());
        shadowOf(screen).receiveResult(request.intent, shadowOf(gallery).getResultCode(), null);

        // A successful pick finishes the screen and starts a new instance of the same class. That
        // instance is built from the restart intent, so it reads the updated preferences.
        assertTrue(screen.isFinishing());
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(screen.getClass().getName(), restart.getComponent().getClassName());
        return Robolectric.buildActivity(screen.getClass(), restart).setup().get();
    }

    static List<String> rows(Activity picker) {
        // Idling the main looper first runs the posted loading and binding work, so the rows exist
        // before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        // Reads the title of each attached row view in order.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return names;
    }

    static void open(Activity picker, String row) {
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // A name not in the list gives index -1. getChildAt then returns null and the click
        // throws.
        list.getChildAt(rows(picker).indexOf(row)).performClick();
    }

    static String path(Activity screen, int videoView) {
        // The shadow reports the path that was handed to the VideoView.
        return shadowOf((VideoView) screen.findViewById(videoView)).getVideoPath();
    }
}
