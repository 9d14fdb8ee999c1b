/*
 * Checks that every screen's static getTimeForTrackFormat turns the same milliseconds into the
 * same HH:MM:SS text.
 */
package com.cs.multiplevideo.screenplayer.activities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** getTimeForTrackFormat gives HH:MM:SS on every screen, hours unwrapped. */
public class TimeFormatTest {

    @Test
    public void millisecondsAsHoursMinutesSeconds() {
        // 999 ms is cut down to zero seconds, and 360000000 ms is 100 hours, shown in full rather
        // than wrapped.
        int[] times = {0, 999, 3725000, 36000000, 360000000};
        String[] shown = {"00:00:00", "00:00:00", "01:02:05", "10:00:00", "100:00:00"};
        for (int i = 0; i < times.length; i++) {
            assertEquals(shown[i], SingleViewActivity.getTimeForTrackFormat(times[i], true));
            assertEquals(shown[i], DoubleViewsActivity.getTimeForTrackFormat(times[i], true));
            assertEquals(shown[i], FourViewsActivity.getTimeForTrackFormat(times[i], true));
        }
    }
}
