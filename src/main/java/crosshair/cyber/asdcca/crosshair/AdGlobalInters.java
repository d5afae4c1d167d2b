/*
 * Loads one interstitial ad into a static field that every instance shares, falling back to a
 * second ad unit once when the first fails. Callers read the ad with fetchAd, which leaves it in
 * place. After showing it, they call NullandReload, which clears the field and starts a fresh load
 * three minutes later. Results arrive through load callbacks, so fetchAd returns null until one
 * succeeds.
 */
package crosshair.cyber.asdcca.crosshair;

import android.content.Context;
import android.os.CountDownTimer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdGlobalInters {
    /**
     * Static, so a screen that makes its own instance still sees an ad loaded through another one.
     * It is cleared only by a failed backup load or by NullandReload.
     */
    static InterstitialAd mInterstitialAd;
    private Context ctx;
    public AdGlobalInters(Context c){
        this.ctx = c;
    }


    public void LoadAder() {

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(ctx,ctx.getString(R.string.Inter), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed primary load falls through to the backup unit once; the
                            // backup's own failure ends the chain.
                            BkAder();
                        }
                    });
        }catch (Exception e ){
            e.printStackTrace();
        }
    }





    private void BkAder() {

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(ctx,ctx.getString(R.string.Inter2), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            mInterstitialAd = null;

                        }
                    });
        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    public InterstitialAd fetchAd() {
        return mInterstitialAd;
    }
    public void NullandReload() {
        mInterstitialAd=null;

        try {
            // 180000 ms with 1000 ms ticks: onTick does nothing, so the only effect is the reload
            // three minutes after the clear.
            CountDownTimer counter = new CountDownTimer(180000, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    try{

                            LoadAder();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }.start();
        }catch (Exception e){
            e.printStackTrace();

        }
    }


}
