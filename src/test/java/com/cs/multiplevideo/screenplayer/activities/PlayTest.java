/*
 * Checks playback wiring on each screen. A saved VideoPreference path is loaded into its
 * VideoView, and once ScreenTest.prepare fires the view's prepared listener the video plays. The
 * duration fills the end label and the seek bar maximum, and a tick once a second updates the
 * progress and start label. A stopped video is restarted from the beginning. The second test maps
 * each preference key to its player across the double and four screens.
 */
package com.cs.multiplevideo.screenplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.cs.multiplevideo.screenplayer.R;
import com.cs.multiplevideo.screenplayer.classes.VideoPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Each screen plays its saved paths, shows the duration, ticks once a second and loops. */
public class PlayTest extends ScreenTest {

    @Test
    public void playsShowsDurationTicksAndLoops() {
        VideoPreference.setVideopath("VIDEO_PATH", "/sdcard/Movies/a.mp4", RuntimeEnvironment.getApplication());
        SingleViewActivity screen = start(SingleViewActivity.class);
        VideoView video = screen.findViewById(R.id.video_view);
        assertEquals("/sdcard/Movies/a.mp4", shadowOf(video).getVideoPath());

        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s, hence "01:02:05".
        prepare(video, 3725000);
        assertTrue(video.isPlaying());
        assertEquals("01:02:05", ((TextView) screen.findViewById(R.id.tv_end)).getText().toString());
        SeekBar seekBar = screen.findViewById(R.id.seekBar);
        // The seek bar works in raw milliseconds, not seconds.
        assertEquals(3725000, seekBar.getMax());

        video.seekTo(65000);
        // Advancing the main looper by one second runs one tick. That tick copies position 65000
        // ms (65 s, "00:01:05") into the bar and label.
        seconds(1);
        assertEquals(65000, seekBar.getProgress());
        assertEquals("00:01:05", ((TextView) screen.findViewById(R.id.tv_start)).getText().toString());

        // The clip has come to its end: the player has stopped on its own.
        video.suspend();
        // The next tick finds the player stopped and starts it again from 0.
        seconds(1);
        assertTrue(video.isPlaying());
        assertEquals(0, video.getCurrentPosition());
    }

    @Test
    public void eachPlayerLoadsItsOwnSlot() {
        String[] keys = {"VIDEO_PATH1", "VIDEO_PATH2", "VIDEO_PATH_1", "VIDEO_PATH_2", "VIDEO_PATH_3", "VIDEO_PATH_4"};
        for (String key : keys) {
            VideoPreference.setVideopath(key, "/videos/" + key + ".mp4", RuntimeEnvironment.getApplication());
        }
        DoubleViewsActivity two = start(DoubleViewsActivity.class);
        FourViewsActivity four = start(FourViewsActivity.class);
        // The views line up with keys: the first two belong to the double screen and the last four
        // to the four-view screen.
        int[] views = {R.id.video_view, R.id.video_view_, R.id.video_view, R.id.video_view_, R.id.video_view_1, R.id.video_view_2};
        for (int i = 0; i < keys.length; i++) {
            VideoView video = (i < 2 ? two : four).findViewById(views[i]);
            assertEquals("/videos/" + keys[i] + ".mp4", shadowOf(video).getVideoPath());
        }
    }
}
