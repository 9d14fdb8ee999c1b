package com.thekhaeng.pushdownanim;

import android.animation.TimeInterpolator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Stand-in for the PushDownAnim library (not served by any registry here): the given views shrink
 * a little while pressed and grow back on release, and one click listener serves them all. Only
 * the members this app calls are present.
 */
public class PushDownAnim {

    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    /** setScale mode: the scale value is a factor, e.g. 0.97. */
    private static final int MODE_SCALE = 0;
    /** setScale mode: the scale value is a size in dp the view shrinks by. */
    private static final int MODE_STATIC_DP = 1;

    /** However the scale is set, a pressed view never gets smaller than this. */
    private static final float MIN_SCALE = 0.5f;

    private final View[] views;
    private int mode = MODE_SCALE;
    private float scale = 0.97f;
    private long durationPush = 50;
    private long durationRelease = 125;
    private TimeInterpolator interpolatorPush = DEFAULT_INTERPOLATOR;
    private TimeInterpolator interpolatorRelease = DEFAULT_INTERPOLATOR;

    private PushDownAnim(View[] views) {
        this.views = views;
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    animateTo(view, pressedScale(view), durationPush, interpolatorPush);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    animateTo(view, 1f, durationRelease, interpolatorRelease);
                }
                // Not consumed, so the view's own click handling still runs.
                return false;
            }
        };
        for (View view : views) {
            view.setOnTouchListener(touchListener);
        }
    }

    public static PushDownAnim setPushDownAnimTo(View... views) {
        return new PushDownAnim(views);
    }

    /**
     * Mode 0: scale is the factor a pressed view is drawn at (e.g. 0.97). Mode 1: scale is a size
     * in dp by which the pressed view's larger side shrinks.
     */
    public PushDownAnim setScale(int mode, float scale) {
        this.mode = mode;
        this.scale = scale;
        return this;
    }

    public PushDownAnim setDurationPush(long duration) {
        this.durationPush = duration;
        return this;
    }

    public PushDownAnim setDurationRelease(long duration) {
        this.durationRelease = duration;
        return this;
    }

    public PushDownAnim setInterpolatorPush(TimeInterpolator interpolator) {
        this.interpolatorPush = interpolator;
        return this;
    }

    public PushDownAnim setInterpolatorRelease(TimeInterpolator interpolator) {
        this.interpolatorRelease = interpolator;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    private float pressedScale(View view) {
        float target;
        if (mode == MODE_STATIC_DP) {
            int size = Math.max(view.getWidth(), view.getHeight());
            if (size <= 0) {
                return 1f;
            }
            float shrinkPx = scale * view.getResources().getDisplayMetrics().density;
            target = (size - shrinkPx) / size;
        } else {
            target = scale;
        }
        return Math.max(MIN_SCALE, Math.min(1f, target));
    }

    private static void animateTo(View view, float target, long duration, TimeInterpolator interpolator) {
        view.animate().cancel();
        view.animate()
                .scaleX(target)
                .scaleY(target)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .start();
    }
}
