/*
 * Help screen that shows a native ad in a template view, opens a fixed video in the YouTube app or
 * the browser, and gates leaving behind an interstitial. On create, it checks the shared native ad
 * once a second, up to a retry limit, until one is held. Back and the up button both route to
 * startWithAdmob. That method shows the held interstitial and finishes once it is dismissed or
 * cannot be shown, or finishes at once when none is held.
 */
package crosshair.cyber.asdcca.crosshair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

public class HelpKaring extends AppCompatActivity {
    AdGlobalInters adManager;
    InterstitialAd mInterstitialAd;
    AdGlobalNative adNative;
    Context context;
    /**
     * Counts completed native-ad retries. It is bumped after each retry's own fetch, so the check
     * in loadNativeAd sees the count from before that retry.
     */
    int secondCounter=0;
    CountDownTimer counter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        context = getApplicationContext();
        try{
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

		try{
            adManager = new AdGlobalInters(this);
            adNative = new AdGlobalNative(this);
        }catch (Exception e ){
            e.printStackTrace();
        }
        loadNativeAd();
    }

    private void loadNativeAd() {
        try {
            // fetchAd starts no load while the shared field is null, so these retries only poll
            // that field.
            NativeAd na = adNative.fetchAd();
            if (na!=null){
                NativeTemplateStyle styles = new
                        NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(Color.parseColor("#ffffff"))).build();
                TemplateView template = findViewById(R.id.my_template);
                template.setVisibility(View.VISIBLE);
                template.setStyles(styles);
                template.setNativeAd(na);

            }else {
                // Trace: the first miss schedules retry 1 with the count at 0, and retry k sees
                // k−1. Retries continue until retry 27, which sees 26 and schedules nothing more,
                // about 27 seconds in all.
                if (secondCounter<26){
                    tryAgainNative();
                    Log.e("try","Try again Native");
                }
            }

        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    private void tryAgainNative() {
        try{
            // Each retry is scheduled from the previous one's onFinish, so at most one timer waits
            // at a time, and counter always points at it.
            counter = new CountDownTimer(1000, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    try{
                        loadNativeAd();
                        secondCounter++;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }.start();
        }catch (Exception e){
            e.printStackTrace();

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A native-ad retry still waiting would otherwise run on the closed screen.
        if (counter != null) {
            counter.cancel();
        }
    }
    public void watchyt(View v){
        try{
            watchYoutubeVideo("EWh4BcqEFSE");
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    public void watchYoutubeVideo(String id){
        try{
            // The app scheme is tried first; if startActivity throws, for example because no app
            // handles it, the same video opens through its web URL.
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/watch?v=" + id));
            try {
                startActivity(appIntent);
            } catch (Exception ex) {
                startActivity(webIntent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();   // <---- this handles the button pressed also
            return true;
        }
        return super.onOptionsItemSelected(item);
    }




    @Override
    public void onBackPressed() {

        try{
            startWithAdmob();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * With an interstitial held, it is shown and the screen finishes only when the ad is
     * dismissed, or when it fails to show. With none, the screen finishes at once.
     */
    private void startWithAdmob() {

        try{
            // The ad comes from the static field, so it may have been loaded through another
            // screen's instance.
            mInterstitialAd = adManager.fetchAd();
            if (mInterstitialAd!=null){


                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                    @Override
                    public void onAdDismissedFullScreenContent() {

                        // finish waits for dismissal, so this screen stays underneath while the ad
                        // is up.
                        finish();
                        super.onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        mInterstitialAd =null;
                        // Clears the shared ad and schedules a reload three minutes later, so no
                        // other screen is handed the ad just shown.
                        adManager.NullandReload();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // An ad that cannot be shown is dropped, and the screen closes as if none
                        // were held.
                        mInterstitialAd =null;
                        adManager.NullandReload();
                        finish();
                    }

                });

                mInterstitialAd.show(HelpKaring.this);
            }else{
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
