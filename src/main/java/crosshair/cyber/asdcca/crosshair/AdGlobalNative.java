/*
 * Holds one native ad in a static field that every instance shares, loading it from a primary unit
 * and, on failure, from a second unit. fetchAd returns whatever is held. When something is held,
 * fetchAd also starts a new primary load whose result later replaces it, so callers get the
 * current ad while the next one loads. While the field is null, fetchAd starts no load.
 */
package crosshair.cyber.asdcca.crosshair;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdGlobalNative {
    /**
     * Replaced by each successful load and never cleared here, so a failed load leaves the
     * previous ad in place.
     */
    static NativeAd nativeAd;
    private Context ctx;
    public AdGlobalNative(Context c){
        this.ctx = c;
    }


    public void LoadAder() {

        try {
            Log.e("try","Loading new ADDDDDDDDDDDDD");
            final String adUnitId = ctx.getString(R.string.Native);
            AdLoader adLoader = new AdLoader.Builder(ctx, adUnitId)
                    .forNativeAd(
                            new NativeAd.OnNativeAdLoadedListener() {
                                @Override
                                public void onNativeAdLoaded(NativeAd nativeAd1) {
                                    nativeAd = nativeAd1;
                                }
                            })
                    .withAdListener(
                            new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);

                                    // Only the primary loader has a failure listener; LoadAder2
                                    // builds its loader without one, so a second failure just
                                    // stops.
                                    LoadAder2();


                                }
                            })
                    .build();
            adLoader.loadAd(new AdManagerAdRequest.Builder().build());
        }catch (Exception e ){
            e.printStackTrace();
        }
    }





    public void LoadAder2() {

        try {
            Log.e("try","Loading new ADDDDDDDDDDDDD");
            final String adUnitId = ctx.getString(R.string.Native3);

            AdLoader adLoader = new AdLoader.Builder(ctx, adUnitId)
                    .forNativeAd(
                            new NativeAd.OnNativeAdLoadedListener() {
                                @Override
                                public void onNativeAdLoaded(NativeAd nativeAd1) {
                                    nativeAd = nativeAd1;
                                }
                            })
                    .build();
            adLoader.loadAd(new AdManagerAdRequest.Builder().build());
        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    public NativeAd fetchAd() {
        // Example: the first call after a load returns that ad and starts another load; a later
        // call may return the newer one.
        if (nativeAd!=null){
            LoadAder();
        }
        return nativeAd;
    }


}
