package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' full-screen callbacks; with no ad served, none is called.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
