package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.StandInBannerView;

/**
 * Stand-in for the Google Ad Manager banner view (the ads SDK is not served by any registry
 * here). setAdSize and setAdUnitId come from StandInBannerView, which also does the loading.
 */
public class AdManagerAdView extends StandInBannerView {

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void loadAd(AdManagerAdRequest request) {
        loadStandIn();
    }
}
