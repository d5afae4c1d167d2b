// Stand-in for the Google Mobile Ads SDK, an ad service no registry here serves: only the
// members this app calls. Loads hand an ad to the callback on the main looper, with no network.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** What the stand-in's interstitial and app-open ads share: showing, closed at once. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports the ad shown, then dismissed, as if the person closed it at once. */
    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }

    /** Runs a load's answer on the main looper, as the SDK does. */
    protected static void onMainLooper(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
