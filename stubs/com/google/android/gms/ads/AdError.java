package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads error (the ads SDK is not served by any registry here): a
 * code and a message.
 */
public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
