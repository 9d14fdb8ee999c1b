package com.google.android.gms.ads.admanager;

import android.os.Bundle;

/**
 * Stand-in for the Google Ad Manager request (the ads SDK is not served by any registry here).
 * No request is ever sent, so the extras given to the builder are accepted and not kept.
 */
public class AdManagerAdRequest {

    private AdManagerAdRequest() {
    }

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
