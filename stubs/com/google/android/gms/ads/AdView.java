package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads banner view (the ads SDK is not served by any registry
 * here). setAdSize and setAdUnitId come from StandInBannerView, which also does the loading.
 */
public class AdView extends StandInBannerView {

    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
        loadStandIn();
    }
}
