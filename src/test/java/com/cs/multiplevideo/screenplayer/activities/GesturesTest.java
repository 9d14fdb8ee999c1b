/*
 * Drives the player screens with synthetic touch events from ScreenTest's touch and finger helpers
 * and checks what the user would see. Taps hide and show a bottom control bar, and the tap's
 * position decides which player's bar reacts. Vertical drags change the media volume on the left
 * half and the window brightness on the right half, each with an overlay shown while the finger is
 * down. ScreenTest's @Before resets AppHelper's shared fields before each test builds fresh
 * activities.
 */
package com.cs.multiplevideo.screenplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

import com.cs.multiplevideo.screenplayer.R;

import org.junit.Test;

/** A tap shows or hides the tapped player's controls; a drag sets volume or brightness. */
public class GesturesTest extends ScreenTest {

    @Test
    public void tapTogglesTheControls() {
        SingleViewActivity screen = start(SingleViewActivity.class);
        View controls = screen.findViewById(R.id.rl_bottomlayout);
        View root = screen.getWindow().getDecorView();

        // Passing the same y twice makes touch send only DOWN and UP, so this is a tap with no
        // move.
        touch(screen, root.getWidth() / 2f, root.getHeight() / 3f, root.getHeight() / 3f);
        assertEquals(View.GONE, controls.getVisibility());
        // A non-null animation shows the bar is hidden through an animation, not by a bare
        // visibility change.
        assertNotNull(controls.getAnimation());
        // The same tap again brings the bar back, so each tap flips the state.
        touch(screen, root.getWidth() / 2f, root.getHeight() / 3f, root.getHeight() / 3f);
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    @Test
    public void tapPositionPicksThePlayer() {
        DoubleViewsActivity two = start(DoubleViewsActivity.class);
        View first = two.findViewById(R.id.RelativeLayout);
        // The x is one and a half widths of the first player's container, which lands past its
        // right edge inside the second player. Only that player's bar should hide.
        touch(two, first.getWidth() * 1.5f, 10, 10);
        assertEquals(View.GONE, two.findViewById(R.id.rl_bottomlayout_).getVisibility());
        assertEquals(View.VISIBLE, two.findViewById(R.id.rl_bottomlayout).getVisibility());
        touch(two, first.getWidth() / 2f, 10, 10);
        assertEquals(View.GONE, two.findViewById(R.id.rl_bottomlayout).getVisibility());

        FourViewsActivity four = start(FourViewsActivity.class);
        View tile = four.findViewById(R.id.RelativeLayout);
        // Coordinates are in tile units, for example (1.5, 0.5) is the centre of the top-right
        // tile. The order matches the bars array.
        float[][] taps = {{0.5f, 0.5f}, {1.5f, 0.5f}, {0.5f, 1.5f}, {1.5f, 1.5f}};
        int[] bars = {R.id.rl_bottomlayout, R.id.rl_bottomlayout_, R.id.rl_bottomlayout_1, R.id.rl_bottomlayout_2};
        for (int i = 0; i < 4; i++) {
            touch(four, tile.getWidth() * taps[i][0], tile.getHeight() * taps[i][1], tile.getHeight() * taps[i][1]);
            for (int j = 0; j < 4; j++) {
                // After tap i, bars 0 to i have each been tapped once and the rest not at all. For
                // example, after tap 1 bars 0 and 1 are GONE and bars 2 and 3 are VISIBLE.
                assertEquals("tap " + i + ", bar " + j, j <= i ? View.GONE : View.VISIBLE, four.findViewById(bars[j]).getVisibility());
            }
        }
    }

    @Test
    public void dragOnTheLeftSetsTheVolumeAndOnTheRightTheBrightness() {
        FourViewsActivity screen = start(FourViewsActivity.class);
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        View root = screen.getWindow().getDecorView();
        int height = screen.getWindowManager().getDefaultDisplay().getHeight();
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        // The finger moves from 80% to 30% of the display height at a quarter of the width, an
        // upward drag of half the screen on the left half.
        screen.dispatchTouchEvent(finger(MotionEvent.ACTION_DOWN, root.getWidth() / 4f, height * 0.8f));
        screen.dispatchTouchEvent(finger(MotionEvent.ACTION_MOVE, root.getWidth() / 4f, height * 0.3f));
        // That drag is expected to raise the volume by 7 steps, held at 15 when the starting level
        // is already high.
        assertEquals(Math.min(15, before + 7), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_volume_brightness_layout).getVisibility());
        screen.dispatchTouchEvent(finger(MotionEvent.ACTION_UP, root.getWidth() / 4f, height * 0.3f));
        assertEquals(View.GONE, screen.findViewById(R.id.fl_volume_brightness_layout).getVisibility());

        // On the right half the drag runs from 60% to 40% of the height, a fifth of the screen
        // upwards.
        screen.dispatchTouchEvent(finger(MotionEvent.ACTION_DOWN, root.getWidth() * 0.75f, height * 0.6f));
        screen.dispatchTouchEvent(finger(MotionEvent.ACTION_MOVE, root.getWidth() * 0.75f, height * 0.4f));
        assertEquals(0.7f, screen.getWindow().getAttributes().screenBrightness, 0.02f);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_volume_brightness_layout_).getVisibility());
        // The percent bar's height is set from the new level, so it must be positive after the
        // move.
        assertTrue(screen.findViewById(R.id.iv_operation_percent_).getLayoutParams().height > 0);
        // Lifting the finger hides the brightness overlay, as it did the volume one.
        screen.dispatchTouchEvent(finger(MotionEvent.ACTION_UP, root.getWidth() * 0.75f, height * 0.4f));
        assertEquals(View.GONE, screen.findViewById(R.id.fl_volume_brightness_layout_).getVisibility());
    }
}
