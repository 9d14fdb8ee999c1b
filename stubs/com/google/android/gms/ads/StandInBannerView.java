package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shared body of the stand-in banners AdView and AdManagerAdView (the ads SDK is not served by
 * any registry here). A load answers on the main thread after the call returns: with a non-empty
 * ad unit id the view shows a grey placeholder box marked "Ad (stand-in)"; with an empty or null
 * one it stays empty. Nothing goes to the network.
 */
public abstract class StandInBannerView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    protected StandInBannerView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Called by the subclasses' loadAd; the request itself carries nothing the stand-in uses. */
    protected void loadStandIn() {
        final String unitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showResult(unitId);
            }
        });
    }

    private void showResult(String unitId) {
        removeAllViews();
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        TextView box = new TextView(getContext());
        box.setText("Ad (stand-in)");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.DKGRAY);
        box.setBackgroundColor(Color.LTGRAY);
        int heightPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSize.heightDp,
                getResources().getDisplayMetrics()));
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, heightPx));
    }
}
