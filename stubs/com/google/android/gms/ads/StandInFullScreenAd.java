package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Shared body of the stand-in interstitials InterstitialAd and AdManagerInterstitialAd (the ads
 * SDK is not served by any registry here). A load answers on the main thread after the call
 * returns: a non-empty ad unit id loads, an empty or null one fails. show(Activity) puts up a
 * plain full-screen dialog marked as a stand-in ad with a "Close" button. Nothing goes to the
 * network.
 */
public abstract class StandInFullScreenAd {

    private static final int ERROR_CODE_NO_AD_UNIT_ID = 1;

    private FullScreenContentCallback fullScreenContentCallback;

    protected StandInFullScreenAd() {
    }

    /** Runs onLoaded, or onFailed with a LoadAdError, on the main thread after this returns. */
    protected static void answerLoad(final String adUnitId, final Runnable onLoaded,
                                     final Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    onFailed.accept(new LoadAdError(ERROR_CODE_NO_AD_UNIT_ID, "Stand-in ad: no ad unit id"));
                } else {
                    onLoaded.run();
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        TextView label = new TextView(activity);
        label.setText("Ad (stand-in)");
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        label.setGravity(Gravity.CENTER);
        layout.addView(label);

        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(view -> dialog.dismiss());
        layout.addView(close);

        dialog.setContentView(layout);
        dialog.setOnShowListener((DialogInterface d) -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
            }
        });
        dialog.setOnDismissListener((DialogInterface d) -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
        dialog.show();
    }
}
