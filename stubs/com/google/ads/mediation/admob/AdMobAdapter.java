package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter (not served by any registry here): the screens only
 * name this class as the key for their network extras bundle, so it has no members.
 */
public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
