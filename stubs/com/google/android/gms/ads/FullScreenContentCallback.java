package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads full-screen callback (the ads SDK is not served by any
 * registry here). Screens override the calls they care about.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
