package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads banner size (the ads SDK is not served by any registry
 * here). The stand-in banner fills the width it is laid out with and is always 50dp high.
 */
public final class AdSize {

    private static final int BANNER_HEIGHT_DP = 50;

    /** Read by StandInBannerView for the placeholder's height. */
    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(BANNER_HEIGHT_DP);
    }
}
