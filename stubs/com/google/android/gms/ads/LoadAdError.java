package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads load error (the ads SDK is not served by any registry here):
 * the error handed to a load callback when an ad does not load.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
