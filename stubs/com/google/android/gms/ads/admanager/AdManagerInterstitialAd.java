package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.StandInFullScreenAd;

/**
 * Stand-in for the Google Ad Manager interstitial (the ads SDK is not served by any registry
 * here). setFullScreenContentCallback and show(Activity) come from StandInFullScreenAd.
 */
public class AdManagerInterstitialAd extends StandInFullScreenAd {

    private AdManagerInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            final AdManagerInterstitialAdLoadCallback callback) {
        answerLoad(adUnitId, () -> callback.onAdLoaded(new AdManagerInterstitialAd()), callback::onAdFailedToLoad);
    }
}
