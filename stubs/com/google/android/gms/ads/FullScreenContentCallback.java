// Stand-in for the Google Mobile Ads SDK, an ad service no registry here serves: only the
// members this app calls. Loads hand an ad to the callback on the main looper, with no network.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
