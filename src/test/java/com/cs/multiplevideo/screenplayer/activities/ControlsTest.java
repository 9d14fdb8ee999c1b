/*
 * Robolectric tests for the player controls on the three screens. prepare(video, ms) returns the
 * MediaPlayer behind a video, whose left volume is read through its shadow; seconds(n) lets the
 * clock run, and icon(view) gives a button's image resource. The tests check the pause/play button
 * against the elapsed-time text, mute state across a restart, that every tile's buttons affect
 * only that tile, mute set before the player is ready, and seeking with the seek bar.
 */
package com.cs.multiplevideo.screenplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.cs.multiplevideo.screenplayer.R;

import org.junit.Test;

/** Pause/resume, mute/unmute and seeking, each on its own player. */
public class ControlsTest extends ScreenTest {

    @Test
    public void pauseStopsTheTickerAndPlayStartsIt() {
        SingleViewActivity screen = start(SingleViewActivity.class);
        VideoView video = screen.findViewById(R.id.video_view);
        ImageView button = screen.findViewById(R.id.iv_pauseplay);
        TextView elapsed = screen.findViewById(R.id.tv_start);
        // 60000 ms gives a one-minute video, long enough that seeks to 5000 stay inside it.
        prepare(video, 60000);

        // The video plays once prepared, so this first click pauses it and switches the icon to
        // play.
        button.performClick();
        assertFalse(video.isPlaying());
        assertEquals(R.mipmap.play, icon(button));
        // The position moves to 5000 ms while paused; if the text still reads 00:00:00 two seconds
        // later, the ticker has stopped.
        video.seekTo(5000);
        seconds(2);
        assertEquals("00:00:00", elapsed.getText().toString());

        // Playing restarts the ticker, and within a second it shows the 5000 ms position formatted
        // as 00:00:05.
        button.performClick();
        assertTrue(video.isPlaying());
        assertEquals(R.mipmap.pause, icon(button));
        seconds(1);
        assertEquals("00:00:05", elapsed.getText().toString());
    }

    @Test
    public void muteSurvivesTheScreensRestart() {
        SingleViewActivity screen = start(SingleViewActivity.class);
        MediaPlayer player = prepare(screen.findViewById(R.id.video_view), 60000);
        ImageView mute = screen.findViewById(R.id.iv_mute);

        mute.performClick();
        // Muting sets the player's volume to 0.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        assertEquals(R.mipmap.mute, icon(mute));

        // A new instance of the screen shows the mute icon before any player is ready, and the
        // player it prepares starts at volume 0, so the mute state survives the restart.
        SingleViewActivity restarted = start(SingleViewActivity.class);
        assertEquals(R.mipmap.mute, icon(restarted.findViewById(R.id.iv_mute)));
        MediaPlayer next = prepare(restarted.findViewById(R.id.video_view), 60000);
        assertEquals(0f, shadowOf(next).getLeftVolume(), 0f);

        restarted.findViewById(R.id.iv_mute).performClick();
        // Unmuting puts the volume back to 1.
        assertEquals(1f, shadowOf(next).getLeftVolume(), 0f);
        assertEquals(R.mipmap.unmute, icon(restarted.findViewById(R.id.iv_mute)));
    }

    @Test
    public void eachButtonActsOnItsOwnPlayer() {
        FourViewsActivity four = start(FourViewsActivity.class);
        // Parallel arrays: index i holds tile i's video, its mute button and its pause button.
        int[] videos = {R.id.video_view, R.id.video_view_, R.id.video_view_1, R.id.video_view_2};
        int[] mutes = {R.id.iv_mute, R.id.iv_mute_, R.id.iv_mute_1, R.id.iv_mute_2};
        int[] pauses = {R.id.iv_pauseplay, R.id.iv_pauseplay_, R.id.iv_pauseplay_1, R.id.iv_pauseplay_2};
        MediaPlayer[] players = new MediaPlayer[4];
        for (int i = 0; i < 4; i++) {
            players[i] = prepare(four.findViewById(videos[i]), 60000);
        }
        // Tiles are muted and paused one at a time. For example, after i = 1, players 0 and 1 are
        // at volume 0 and paused, while 2 and 3 are still at 1 and playing.
        for (int i = 0; i < 4; i++) {
            four.findViewById(mutes[i]).performClick();
            four.findViewById(pauses[i]).performClick();
            for (int j = 0; j < 4; j++) {
                assertEquals(j <= i ? 0f : 1f, shadowOf(players[j]).getLeftVolume(), 0f);
                assertEquals(j > i, ((VideoView) four.findViewById(videos[j])).isPlaying());
            }
        }

        DoubleViewsActivity two = start(DoubleViewsActivity.class);
        MediaPlayer first = prepare(two.findViewById(R.id.video_view), 60000);
        MediaPlayer second = prepare(two.findViewById(R.id.video_view_), 60000);
        // Using the second tile's buttons must leave the first tile at volume 1 and still playing.
        two.findViewById(R.id.iv_mute_).performClick();
        two.findViewById(R.id.iv_pauseplay_).performClick();
        assertEquals(1f, shadowOf(first).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(second).getLeftVolume(), 0f);
        assertTrue(((VideoView) two.findViewById(R.id.video_view)).isPlaying());
        assertFalse(((VideoView) two.findViewById(R.id.video_view_)).isPlaying());
    }

    @Test
    public void pausingOnePlayerLeavesTheOthersAsTheyWere() {
        DoubleViewsActivity two = start(DoubleViewsActivity.class);
        VideoView first = two.findViewById(R.id.video_view);
        prepare(first, 60000);
        prepare(two.findViewById(R.id.video_view_), 60000);
        // With the second tile paused, the first keeps ticking: after a seek to 5000 ms, its
        // tv_start reads 00:00:05 a second later.
        two.findViewById(R.id.iv_pauseplay_).performClick();
        first.seekTo(5000);
        seconds(1);
        assertEquals("00:00:05", ((TextView) two.findViewById(R.id.tv_start)).getText().toString());

        // Tile one is paused, then another tile is played again within the second.
        FourViewsActivity four = start(FourViewsActivity.class);
        VideoView tileOne = four.findViewById(R.id.video_view);
        prepare(tileOne, 60000);
        prepare(four.findViewById(R.id.video_view_), 60000);
        // Pause tile two, pause tile one, then play tile two again; two seconds later tile one
        // must still be paused, because playing another tile does not resume it.
        four.findViewById(R.id.iv_pauseplay_).performClick();
        four.findViewById(R.id.iv_pauseplay).performClick();
        four.findViewById(R.id.iv_pauseplay_).performClick();
        seconds(2);
        assertFalse(tileOne.isPlaying());
    }

    @Test
    public void muteBeforeThePlayerIsPreparedTakesEffectOnPrepare() {
        DoubleViewsActivity two = start(DoubleViewsActivity.class);
        // Muting before prepare changes the icon at once, and the player prepared afterwards
        // starts at volume 0.
        two.findViewById(R.id.iv_mute_).performClick();
        assertEquals(R.mipmap.mute, icon(two.findViewById(R.id.iv_mute_)));
        assertEquals(0f, shadowOf(prepare(two.findViewById(R.id.video_view_), 60000)).getLeftVolume(), 0f);

        FourViewsActivity four = start(FourViewsActivity.class);
        four.findViewById(R.id.iv_mute_2).performClick();
        assertEquals(0f, shadowOf(prepare(four.findViewById(R.id.video_view_2), 60000)).getLeftVolume(), 0f);
    }

    @Test
    public void draggingTheSeekBarSeeks() {
        DoubleViewsActivity screen = start(DoubleViewsActivity.class);
        VideoView video = screen.findViewById(R.id.video_view_);
        // 100000 ms makes the middle of the bar about 50000 ms.
        prepare(video, 100000);
        SeekBar seekBar = screen.findViewById(R.id.seekBar_);

        // A press and release at the bar's centre; the assertion allows 5000 ms either side of
        // 50000.
        seekBar.dispatchTouchEvent(finger(MotionEvent.ACTION_DOWN, seekBar.getWidth() / 2f, seekBar.getHeight() / 2f));
        seekBar.dispatchTouchEvent(finger(MotionEvent.ACTION_UP, seekBar.getWidth() / 2f, seekBar.getHeight() / 2f));

        assertEquals(50000, video.getCurrentPosition(), 5000);
        // The first tile's position stays at 0, so the drag seeks only its own tile.
        assertEquals(0, ((VideoView) screen.findViewById(R.id.video_view)).getCurrentPosition());
    }
}
