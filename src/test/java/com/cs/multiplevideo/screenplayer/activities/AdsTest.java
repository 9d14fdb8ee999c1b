/*
 * Robolectric tests for how the three player screens act on the ad settings that onResume reads.
 * adSettings() gives an editor for those settings, and start() opens a screen. The tests cover the
 * banner class chosen per ad type, a single banner across repeated resumes, the three ways the ad
 * area is hidden, the EEA consent dialog and the stored answer, and whether Back shows an
 * interstitial or closes at once.
 */
package com.cs.multiplevideo.screenplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cs.multiplevideo.screenplayer.EUGeneralHelper;
import com.cs.multiplevideo.screenplayer.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Ads and consent on resume; Back shows a loaded interstitial, else closes. */
public class AdsTest extends ScreenTest {

    /**
     * Turns ads on for the given ad type with both unit ids. commit() writes synchronously, so the
     * next screen started reads these values; keys not named here keep their earlier values.
     */
    static void adsOn(String adType) {
        adSettings().putBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true).putString(EUGeneralHelper.adtype, adType)
                .putString(EUGeneralHelper.banner_code, "banner-unit").putString(EUGeneralHelper.interstitial_code, "interstitial-unit")
                .commit();
    }

    @Test
    public void adSettingsBringABannerAndAnInterstitial() {
        // Type "1" is checked on the single view and type "2" on the four-view screen.
        for (String adType : List.of("1", "2")) {
            adsOn(adType);
            Class<? extends Activity> shown = adType.equals("1") ? SingleViewActivity.class : FourViewsActivity.class;
            Activity screen = start(shown);
            // Runs the tasks posted to the main looper so the ad loads finish before the banner is
            // inspected.
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup banner = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.ad_layout)).getChildAt(0);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ad_layout).getVisibility());
            // Ad type "1" must produce an AdView and type "2" an AdManagerAdView.
            assertEquals(adType.equals("1") ? AdView.class : AdManagerAdView.class, banner.getClass());
            assertEquals(1, banner.getChildCount());

            // The interstitial loaded: Back shows it, and the screen closes once it is dismissed.
            screen.onBackPressed();
            // The latest dialog is taken as the interstitial; while it shows, Back must not finish
            // the screen.
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue(ad.isShowing());
            assertFalse(screen.isFinishing());
            ad.dismiss();
            // Idling lets the dismiss callback run; only then is the screen finishing.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void resumingAgainKeepsOneBannerAndReadsThePublisherId() {
        adsOn("1");
        adSettings().putString("pub_id_code", "pub-1").commit();
        for (Class<? extends Activity> screen : List.of(FourViewsActivity.class, SingleViewActivity.class)) {
            // setup() resumes once and pause().resume() resumes again; expecting one child means
            // the second resume must not add another banner.
            ActivityController<? extends Activity> shown = Robolectric.buildActivity(screen).setup();
            shown.pause().resume();
            assertEquals(screen.getSimpleName(), 1, ((ViewGroup) shown.get().findViewById(R.id.ad_layout)).getChildCount());
        }
        // pub_id is a static field, so the value from "pub_id_code" is still visible after the
        // screens are gone.
        assertEquals("pub-1", EUGeneralHelper.pub_id);
    }

    @Test
    public void adAreaIsHiddenWhenAdsAreRemovedOfflineOrNotFromThePlayStore() {
        // Each case hides ads differently: REMOVE_ADS stored true, no active network, or
        // GOOGLE_PLAY_STORE_USERS_ONLY stored false.
        String[] cases = {"REMOVE_ADS", "offline", "GOOGLE_PLAY_STORE_USERS_ONLY"};
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Kept so each iteration can restore the network state and the next case starts online.
        NetworkInfo online = network.getActiveNetworkInfo();
        for (String hides : cases) {
            adsOn("1");
            SharedPreferences.Editor settings = adSettings();
            if (hides.equals("offline")) {
                // A null active network makes EUGeneralClass.isOnline return false.
                shadowOf(network).setActiveNetworkInfo(null);
            } else {
                // Stores true for "REMOVE_ADS" and false for "GOOGLE_PLAY_STORE_USERS_ONLY",
                // overriding the true that adsOn just wrote.
                settings.putBoolean(hides, hides.equals("REMOVE_ADS"));
            }
            settings.commit();
            DoubleViewsActivity screen = start(DoubleViewsActivity.class);
            assertEquals(hides, View.GONE, screen.findViewById(R.id.ad_layout).getVisibility());
            assertEquals(hides, 0, ((ViewGroup) screen.findViewById(R.id.ad_layout)).getChildCount());
            // With no ads loaded, Back finishes the screen directly.
            screen.onBackPressed();
            assertTrue(hides, screen.isFinishing());
            shadowOf(network).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void eeaUserIsAskedForConsentAndTheAnswerIsKept() {
        adsOn("1");
        // EEA_USER true with no stored ADS_CONSENT_SET makes the screen ask for consent on resume.
        adSettings().putBoolean("EEA_USER", true).commit();
        // Reads the file FastSave writes to, so the answers stored by saveConsent can be checked
        // directly.
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("FastSave", 0);

        DoubleViewsActivity screen = start(DoubleViewsActivity.class);
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        // No banner is added while the consent question is open.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.ad_layout)).getChildCount());
        // The negative button declines personalisation, so SHOW_NON_PERSONALIZE_ADS must be stored
        // as true.
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.getBoolean("ADS_CONSENT_SET", false));
        assertTrue(settings.getBoolean("SHOW_NON_PERSONALIZE_ADS", false));

        // With consent stored, the next resume loads the ads and asks nothing.
        SingleViewActivity next = start(SingleViewActivity.class);
        // The same dialog object is still the latest, which proves the second screen showed no new
        // dialog.
        assertEquals(consent, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, ((ViewGroup) next.findViewById(R.id.ad_layout)).getChildCount());

        // Clearing ADS_CONSENT_SET makes the next screen ask again, this time to check the
        // positive answer.
        adSettings().putBoolean("ADS_CONSENT_SET", false).commit();
        start(FourViewsActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.getBoolean("ADS_CONSENT_SET", false));
        // The default of true makes this pass only if false was actually stored.
        assertFalse(settings.getBoolean("SHOW_NON_PERSONALIZE_ADS", true));
    }

    @Test
    public void backClosesEveryScreenAtOnceWithoutAnAd() {
        // No ad settings are written before these three screens, so Back must finish each of them
        // at once.
        for (Class<? extends Activity> screen : List.of(SingleViewActivity.class, DoubleViewsActivity.class, FourViewsActivity.class)) {
            Activity shown = start(screen);
            shown.onBackPressed();
            assertTrue(screen.getSimpleName(), shown.isFinishing());
        }
        // An interstitial that failed to load (no unit id) does not hold Back either.
        adsOn("2");
        // An empty interstitial unit id makes the interstitial fail to load even though ad type
        // "2" is on.
        adSettings().putString(EUGeneralHelper.interstitial_code, "").commit();
        DoubleViewsActivity screen = start(DoubleViewsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
