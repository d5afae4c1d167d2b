// Stand-in for the Google Mobile Ads SDK, an ad service no registry here serves: only the
// members this app calls. Loads hand an ad to the callback on the main looper, with no network.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public class AdManagerAdRequest extends AdRequest {
    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
