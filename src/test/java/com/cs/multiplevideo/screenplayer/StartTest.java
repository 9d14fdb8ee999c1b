/*
 * A Robolectric test that resolves this app's MAIN/LAUNCHER activities through the package
 * manager, as a launcher would, and takes each through its full start-up lifecycle with that
 * launch intent. Each one must contain a video view and keep its ad area GONE. The labels are
 * sorted before comparing, so the order in which entries resolve does not matter.
 */
package com.cs.multiplevideo.screenplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: launches every MAIN/LAUNCHER activity that the manifest
 * declares, as a launcher would, and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherEntriesOpenTheThreeScreens() throws Exception {
        // setPackage limits the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        List<String> labels = new ArrayList<>();
        for (ResolveInfo entry : entries) {
            Intent launch = new Intent(main).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            // setup() runs create, start, resume and makes the window visible, so onResume has
            // already run before the views are checked.
            Activity screen = Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
            View ads = screen.findViewById(R.id.ad_layout);
            labels.add(entry.loadLabel(screen.getPackageManager()).toString());
            System.out.println("Started " + labels.get(labels.size() - 1) + " (" + entry.activityInfo.name + "): "
                    + "ad area " + (ads.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
            assertNotNull(screen.findViewById(R.id.video_view));
            // No ad settings are written in this test, so the resumed screen must leave the ad
            // area hidden.
            assertEquals(View.GONE, ads.getVisibility());
        }
        // Natural ordering makes the check independent of the resolve order; the list must hold
        // exactly these three labels.
        labels.sort(null);
        assertEquals(List.of("Double Views", "Four Views", "Single View"), labels);
    }
}
