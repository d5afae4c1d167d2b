// Stand-in for the Google Mobile Ads SDK, an ad service no registry here serves: only the
// members this app calls. Loads hand an ad to the callback on the main looper, with no network.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
