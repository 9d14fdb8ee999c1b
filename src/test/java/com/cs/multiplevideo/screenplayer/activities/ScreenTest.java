package com.cs.multiplevideo.screenplayer.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.VideoView;

import com.cs.multiplevideo.screenplayer.classes.AppHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * What the screen tests share: AppHelper's process-wide state put back to a fresh start, and the
 * player, touch and settings steps that stand in for the device and the user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    @Before
    public void freshProcess() {
        AppHelper.activity = "";
        AppHelper.slideshow = 0;
        AppHelper.paused = 0;
        AppHelper.fourResult = 0;
        AppHelper.doubleResult = 0;
        AppHelper.isMutedSingle = AppHelper.isMutedDoubleOne = AppHelper.isMutedDoubleTwo = false;
        AppHelper.isMutedFourOne = AppHelper.isMutedFourTwo = AppHelper.isMutedFourThree = AppHelper.isMutedFourFour = false;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The media player has prepared the view's clip: its listener gets a player. */
    static MediaPlayer prepare(VideoView view, int durationMs) {
        shadowOf(view).setDuration(durationMs);
        MediaPlayer player = new MediaPlayer();
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        return player;
    }

    static void seconds(int n) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static MotionEvent finger(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** A finger goes down at (x, y0), moves to (x, y1) unless it is a tap, and lifts. */
    static void touch(Activity screen, float x, float y0, float y1) {
        screen.dispatchTouchEvent(finger(MotionEvent.ACTION_DOWN, x, y0));
        if (y1 != y0) {
            screen.dispatchTouchEvent(finger(MotionEvent.ACTION_MOVE, x, y1));
        }
        screen.dispatchTouchEvent(finger(MotionEvent.ACTION_UP, x, y1));
    }

    /** The ad settings that the app reads through FastSave. */
    static SharedPreferences.Editor adSettings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("FastSave", Context.MODE_PRIVATE).edit();
    }
}
