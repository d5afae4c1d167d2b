/*
 * Shows an app-open ad when the app process returns to the foreground, after a short
 * non-cancelable loading dialog. The constructor subscribes to activity callbacks, which keep
 * currentActivity pointed at the latest started or resumed activity. It also subscribes to the
 * process lifecycle, whose ON_START drives onStart. onStart counts foreground starts in shared
 * preferences and asks showAdIfAvailable for an ad from the fourth start on. A loaded ad is kept
 * with its load time and counts as available for four hours; dismissal clears it and fetches the
 * next one.
 */
package crosshair.cyber.asdcca.crosshair;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Static, and set true only once the ad reports it is on screen; while it is true,
     * showAdIfAvailable takes the fetch path instead of showing.
     */
    private static boolean isShowingAd = false;
    AlertDialog alertDialog;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private AppOpenAd appOpenAd = null;
    private final MyApplication myApplication;
    private Activity currentActivity;
    /**
     * Epoch milliseconds of the last successful load, read by the four-hour freshness check; it
     * stays 0 until a load succeeds.
     */
    private long loadTime = 0;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        // Each registration has its own try, so one failing does not skip the rest.
        try {
            this.myApplication.registerActivityLifecycleCallbacks(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Default preferences hold the OpenAdTimes1 start counter that onStart reads and
            // bumps.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(myApplication);
            editor = sharedPreferences.edit();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void fetchAd() {
        try {

            // A fresh ad is already held, so no second request is made. An ad older than four
            // hours falls through and is replaced if the load succeeds.
            if (isAdAvailable()) {
                return;
            }
            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {

                            try {
                                appOpenAd = ad;
                                loadTime = (new Date()).getTime();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                        // Failure leaves appOpenAd unchanged, so a stale ad stays held but
                        // unavailable until a later fetch succeeds.
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                        }
                    };
            AdRequest request = getAdRequest();
            AppOpenAd.load(
                    myApplication, AD_UNIT_ID, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Kept as a field so the delayed show in the timer below attaches the callback built in the
     * same call.
     */
    FullScreenContentCallback fullScreenContentCallback;
    public void showAdIfAvailable() {
        try {
            if (!isShowingAd && isAdAvailable()) {
                Log.d(LOG_TAG, "Will show ad.");


                fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {



                                try {
                                    // The ad must be cleared before fetchAd; with a fresh ad still
                                    // set, fetchAd would return without loading.
                                    appOpenAd = null;
                                    isShowingAd = false;
                                    fetchAd();

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    alertDialog.dismiss();
                                } catch (Exception e){
                                    e.printStackTrace();

                                }



                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                                // Only the dialog is closed; the ad stays held and isShowingAd
                                // stays false, so a later start may try it again.
                                try {
                                    alertDialog.dismiss();
                                } catch (Exception e){
                                    e.printStackTrace();

                                }



                            }

                            @Override
                            public void onAdShowedFullScreenContent() {


                               try {
                                   isShowingAd = true;
                               }catch (Exception e){
                                   e.printStackTrace();
                               }

                            }
                        };

                // The dialog goes up first. Because the 1000 ms interval exceeds the 500 ms
                // duration, the timer just waits half a second, then its onFinish shows the ad
                // over currentActivity.
                startTimer();
                CountDownTimer timer = new CountDownTimer(500, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }
                    public void onFinish() {

                        try{
                            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                            appOpenAd.show(currentActivity);
                        }catch (Exception e){
                            e.printStackTrace();
                            // The dialog is non-cancelable, so it would stay on screen if this
                            // path did not dismiss it.
                            try {
                                alertDialog.dismiss();
                            } catch (Exception ee){
                                ee.printStackTrace();
                            }

                        }
                    }

                }.start();

            } else {
                Log.d(LOG_TAG, "Can not show ad.");
                fetchAd();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    private void startTimer() {
        try {
            // Without an activity, no dialog is built and alertDialog keeps whatever it held
            // before.
            if (currentActivity!=null){
                AlertDialog.Builder builder;

                // API 26 and 27 get the default dialog theme; other levels use the adOpener style.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1)

                {

                    builder = new AlertDialog.Builder(currentActivity);

                }

                else

                {

                    builder = new AlertDialog.Builder(currentActivity,R.style.adOpener);

                }
                View vieww = currentActivity.getLayoutInflater().inflate(R.layout.loader_layout,null);
                builder.setCancelable(false);
                builder.setView(vieww);

                alertDialog = builder.create();
                alertDialog.show();

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        // Check if ad exists and can be shown.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: an ad loaded 5 hours ago gives 18,000,000 ms, which is not under 4 × 3,600,000
        // = 14,400,000, so the ad counts as stale.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity != null) {
            try {
                this.currentActivity = activity;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }



    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            try {
                this.currentActivity = activity;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {


    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared whichever activity is destroyed, not only the one held; the
        // next start or resume sets it again.
        if (this.currentActivity != null) {
            this.currentActivity = null;
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }


    @Override
    public void onActivityPaused(Activity activity) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        try {
            // On API 26 and 27 the counter is neither read nor advanced, so no ad is shown from
            // here.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1)

            {
                // The count is read before it is bumped. The first three starts see 0, 1 and 2 and
                // show nothing; the fourth sees 3 and shows an ad, as does every start after it.
                if (sharedPreferences.getInt("OpenAdTimes1",0)>=3){
                    if (currentActivity != null) {
                        showAdIfAvailable();
                    }
                }
                int openTimes = sharedPreferences.getInt("OpenAdTimes1",0);
                editor.putInt("OpenAdTimes1",openTimes+1).apply();
            }

            Log.e(LOG_TAG,"onStart");


        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
