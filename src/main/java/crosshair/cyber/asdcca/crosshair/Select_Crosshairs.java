/*
 * Lets the user pick one of 22 crosshair buttons and saves the pick as the integer "crossSelected"
 * in default shared preferences, read back with 6 as the default. onCreate loads that number into
 * btSelected, then assingView binds the buttons, gives each its own background copy and tints the
 * chosen one red. A tap on button N runs selectN, which saves N, tints the tapped view, lets
 * callRefresher reset the old button using the still-old btSelected, then updates btSelected and
 * stops CrossServiceyes. Leaving by back or by the up arrow goes through startWithAdmob, which
 * shows an interstitial from adManager when one is available and calls finish when the ad is
 * dismissed, fails to show, or is absent.
 */
package crosshair.cyber.asdcca.crosshair;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

@SuppressWarnings("all")
public class Select_Crosshairs extends AppCompatActivity {
    /**
     * One button per crosshair: the digit in each name is the number stored under "crossSelected",
     * so csN is the button for stored value N.
     */
    Button cs1, cs2, cs3, cs4, cs5, cs6, cs7, cs8, cs9, cs10, cs11, cs12, cs13,
            cs14, cs15, cs16, cs17, cs18, cs19, cs20, cs21, cs22;

    /**
     * Read once in onCreate; the editor below is reused by every select method and by
     * callRefresher.
     */
    SharedPreferences sharedPreferences;
    /**
     * Each write ends with apply(), which updates the in-memory preferences at once and writes to
     * disk in the background.
     */
    SharedPreferences.Editor editor;
    /**
     * In-memory copy of "crossSelected". callRefresher relies on it still naming the previous
     * choice, so each select method changes it only after that call.
     */
    int btSelected;
    /**
     * Supplies the exit interstitial through fetchAd and is told NullandReload once the held ad
     * has shown or failed.
     */
    AdGlobalInters adManager;
    Context context;

    /**
     * Ad being shown on exit; the show and failure callbacks set it back to null.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selec_crosshairs);
        context = getApplicationContext();
        try {
            // getSupportActionBar returns null when the theme has no action bar, so the up arrow
            // is enabled only when a bar exists.
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                // The up arrow's press arrives in onOptionsItemSelected as android.R.id.home.
                ab.setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            // A failure here is only printed, so the preferences and buttons are still set up.
            e.printStackTrace();
        }

        try {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            editor = sharedPreferences.edit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With nothing saved yet, crosshair 6 counts as selected: cs6 starts red and a first tap
        // on cs6 does nothing.
        btSelected = sharedPreferences.getInt("crossSelected", 6);

        // Must run after btSelected is read, because assingView chooses the red button from
        // btSelected.
        assingView();
        try {
            // Built here so an ad can be requested through fetchAd when the user leaves; a failure
            // is only printed.
            adManager = new AdGlobalInters(Select_Crosshairs.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called: the screen closes only through the finish calls in
        // startWithAdmob, possibly after an ad.
        try {
            startWithAdmob();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows an interstitial before leaving, or finishes right away when none is loaded
    private void startWithAdmob() {
        try {
            // A null result means no ad is ready, and the else branch finishes at once.
            mInterstitialAd = adManager.fetchAd();
            if (mInterstitialAd != null) {
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The user has closed the ad, so the screen closes now; without this call,
                        // back would show the ad and then stay on this screen.
                        Select_Crosshairs.this.finish();
                        super.onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The ad is on screen. The reference is dropped and
                        // adManager.NullandReload is called, while closing waits for the dismissal
                        // callback.
                        mInterstitialAd = null;
                        adManager.NullandReload();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // An ad that cannot be shown is dropped, and the screen closes as if none
                        // were held.
                        mInterstitialAd = null;
                        adManager.NullandReload();
                        Select_Crosshairs.this.finish();
                    }
                });

                // show only starts the ad; the activity stays open until one of the callbacks
                // above calls finish.
                mInterstitialAd.show(Select_Crosshairs.this);

            } else {
                // No ad to show, so the screen closes right away.
                finish();
            }
        } catch (Exception e) {
            // If fetchAd or show throws, the exception is printed and the activity stays open; a
            // later back press runs the whole path again.
            e.printStackTrace();
        }

    }

    /**
     * Opens a store page through ACTION_VIEW with a market: URI. When no installed app handles
     * that scheme, startActivity throws ActivityNotFoundException, which is caught and printed, so
     * the tap does nothing. It is public with one View argument, the form that android:onClick
     * handlers take.
     */
    public void startads(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.routersettings")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the 22 buttons, gives each a private background copy, then tints the one matching
     * btSelected red. A stored value outside 1 to 22 leaves every button untinted. A single try
     * covers the whole block, so an exception at any step, such as a null button in the loop,
     * skips every later step.
     */
    private void assingView() {
        try {
            cs1 = findViewById(R.id.cs1);
            cs2 = findViewById(R.id.cs2);
            cs3 = findViewById(R.id.cs3);
            cs4 = findViewById(R.id.cs4);
            cs5 = findViewById(R.id.cs5);
            cs6 = findViewById(R.id.cs6);
            cs7 = findViewById(R.id.cs7);
            cs8 = findViewById(R.id.cs8);
            cs9 = findViewById(R.id.cs9);
            cs10 = findViewById(R.id.cs10);
            cs11 = findViewById(R.id.cs11);
            cs12 = findViewById(R.id.cs12);
            cs13 = findViewById(R.id.cs13);
            cs14 = findViewById(R.id.cs14);
            cs15 = findViewById(R.id.cs15);
            cs16 = findViewById(R.id.cs16);
            cs17 = findViewById(R.id.cs17);
            cs18 = findViewById(R.id.cs18);
            cs19 = findViewById(R.id.cs19);
            cs20 = findViewById(R.id.cs20);
            cs21 = findViewById(R.id.cs21);
            cs22 = findViewById(R.id.cs22);
            // Each background is the crosshair drawable cN, whose state Android shares with every
            // other load of cN (the tinted preview and overlay): each button takes its own copy,
            // untinted, so only the red highlight shows here.
            for (Button cs : new Button[] {cs1, cs2, cs3, cs4, cs5, cs6, cs7, cs8, cs9, cs10, cs11,
                    cs12, cs13, cs14, cs15, cs16, cs17, cs18, cs19, cs20, cs21, cs22}) {
                // mutate must come before any setColorFilter on these backgrounds. The select and
                // refresh methods later tint view.getBackground(), which returns this same private
                // copy.
                cs.getBackground().mutate().clearColorFilter();
            }
            // tint the currently selected crosshair button red
            if(btSelected == 1){
                // MULTIPLY with red keeps the red channel and zeroes green and blue: a white pixel
                // (255,255,255) becomes (255,0,0), a grey (128,128,128) becomes (128,0,0), and
                // black stays black.
                cs1.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 2){
                cs2.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 3){
                cs3.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 4){
                cs4.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 5){
                cs5.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 6){
                // 6 is also the default from onCreate, so this branch is taken when nothing has
                // been saved yet.
                cs6.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 7){
                cs7.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 8){
                cs8.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 9){
                cs9.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 10){
                cs10.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 11){
                cs11.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 12){
                cs12.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 13){
                cs13.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 14){
                cs14.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 15){
                cs15.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 16){
                cs16.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 17){
                cs17.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 18){
                cs18.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 19){
                cs19.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 20){
                cs20.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 21){
                cs21.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else if(btSelected == 22){
                cs22.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes the red highlight. MULTIPLY with white multiplies each channel by 1, so a pixel
     * (200,120,40) stays (200,120,40) and the button looks untinted, though a filter is still set.
     */
    private void refresh1() {
        try {
            cs1.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reset for cs2. refresh3 through refresh22 repeat it for their own buttons, and
     * callRefresher is the only caller of them all.
     */
    private void refresh2() {
        try {
            cs2.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh3() {
        try {
            cs3.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh4() {
        try {
            cs4.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh5() {
        try {
            cs5.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh6() {
        try {
            cs6.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh7() {
        try {
            cs7.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh8() {
        try {
            cs8.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh9() {
        try {
            cs9.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh10() {
        try {
            cs10.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh11() {
        try {
            cs11.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh12() {
        try {
            cs12.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh13() {
        try {
            cs13.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh14() {
        try {
            cs14.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh15() {
        try {
            cs15.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh16() {
        try {
            cs16.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh17() {
        try {
            cs17.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh18() {
        try {
            cs18.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh19() {
        try {
            cs19.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh20() {
        try {
            cs20.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh21() {
        try {
            cs21.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reset for the highest number; each refreshN must touch csN only, or the wrong button loses
     * its tint.
     */
    private void refresh22() {
        try {
            cs22.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Clears the highlight of the previously selected button
    private void callRefresher() {
        // Every pick made here also stores "customImage" as false. The write sits before the try,
        // so it is saved even if the reset below throws.
        editor.putBoolean("customImage", false).apply();
        try {
            // Dispatches on the old btSelected: with btSelected 6 it calls refresh6, turning cs6
            // back from red. A value outside 1 to 22 matches no branch, so nothing is reset.
            if(btSelected == 1){
                refresh1();
            } else if(btSelected == 2){
                refresh2();
            } else if(btSelected == 3){
                refresh3();
            } else if(btSelected == 4){
                refresh4();
            } else if(btSelected == 5){
                refresh5();
            } else if(btSelected == 6){
                refresh6();
            } else if(btSelected == 7){
                refresh7();
            } else if(btSelected == 8){
                refresh8();
            } else if(btSelected == 9){
                refresh9();
            } else if(btSelected == 10){
                refresh10();
            } else if(btSelected == 11){
                refresh11();
            } else if(btSelected == 12){
                refresh12();
            } else if(btSelected == 13){
                refresh13();
            } else if(btSelected == 14){
                refresh14();
            } else if(btSelected == 15){
                refresh15();
            } else if(btSelected == 16){
                refresh16();
            } else if(btSelected == 17){
                refresh17();
            } else if(btSelected == 18){
                refresh18();
            } else if(btSelected == 19){
                refresh19();
            } else if(btSelected == 20){
                refresh20();
            } else if(btSelected == 21){
                refresh21();
            } else if(btSelected == 22){
                refresh22();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for cs1, in the public void (View) form that android:onClick needs. A tap on the
     * button already selected skips everything, so nothing is saved or stopped. Trace from 6:
     * "crossSelected" becomes 1, cs1 turns red, refresh6 resets cs6, and btSelected becomes 1.
     */
    public void select1(View view) {

        try{
            if (btSelected != 1) {
                editor.putInt("crossSelected", 1).apply();
                // view is the tapped button. Its background was mutated in assingView, so the red
                // tint stays on this button only.
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                // Assigned only after callRefresher has used the old value to find the button to
                // reset.
                btSelected = 1;
                try {
                    // CrossServiceyes is stopped after every change of choice; stopService returns
                    // false without error when it is not running. The inner try keeps a failure
                    // here from skipping anything, since the new choice is already saved and
                    // shown.
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as select1, with 2 as the saved, compared and assigned number.
     */
    public void select2(View view) {
        try{
            if (btSelected != 2) {
                editor.putInt("crossSelected", 2).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 2;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void select3(View view) {
        try{
            if (btSelected != 3) {
                editor.putInt("crossSelected", 3).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 3;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void select4(View view) {
        try{
            if (btSelected != 4) {
                editor.putInt("crossSelected", 4).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 4;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void select5(View view) {
        try{
            if (btSelected != 5) {
                editor.putInt("crossSelected", 5).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 5;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void select6(View view) {
        try{
            // Because 6 is the default, on a fresh start this handler does nothing until another
            // crosshair has been chosen.
            if (btSelected != 6) {
                editor.putInt("crossSelected", 6).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 6;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void select7(View view) {
        try{
            if (btSelected != 7) {
                editor.putInt("crossSelected", 7).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 7;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void select8(View view) {
        try{
            if (btSelected != 8) {
                editor.putInt("crossSelected", 8).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 8;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void select9(View view) {
        try{
            if (btSelected != 9) {
                editor.putInt("crossSelected", 9).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 9;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The number passed to putInt, the one compared and the one assigned to btSelected must all
     * equal this button's own N. Otherwise callRefresher would later reset a button other than the
     * one shown red.
     */
    public void select10(View view) {
        try{
            if (btSelected != 10) {
                editor.putInt("crossSelected", 10).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 10;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void select11(View view) {
        try{
            if (btSelected != 11) {
                editor.putInt("crossSelected", 11).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 11;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void select12(View view) {
        try{
            if (btSelected != 12) {
                editor.putInt("crossSelected", 12).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 12;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void select13(View view) {
        try{
            if (btSelected != 13) {
                editor.putInt("crossSelected", 13).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 13;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void select14(View view) {
        try{
            if (btSelected != 14) {
                editor.putInt("crossSelected", 14).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 14;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void select15(View view) {
        try{
            if (btSelected != 15) {
                editor.putInt("crossSelected", 15).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 15;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void select16(View view) {
        try{
            if (btSelected != 16) {
                editor.putInt("crossSelected", 16).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 16;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void select17(View view) {
        try{
            if (btSelected != 17) {
                editor.putInt("crossSelected", 17).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 17;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void select18(View view) {
        try{
            if (btSelected != 18) {
                editor.putInt("crossSelected", 18).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 18;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void select19(View view) {
        try{
            if (btSelected != 19) {
                editor.putInt("crossSelected", 19).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 19;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same pattern for cs20; only the number changes from the methods above.
     */
    public void select20(View view) {
        try{
            if (btSelected != 20) {
                editor.putInt("crossSelected", 20).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 20;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void select21(View view) {
        try{
            if (btSelected != 21) {
                editor.putInt("crossSelected", 21).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                // As in the other select methods, the previous button is refreshed before
                // btSelected changes, and the running overlay is stopped.
                callRefresher();
                btSelected = 21;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highest choice. A further crosshair would need its own field, a branch in assingView and
     * callRefresher, a refresh method and a select method like this one.
     */
    public void select22(View view) {
        try{
            if (btSelected != 22) {
                editor.putInt("crossSelected", 22).apply();
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                callRefresher();
                btSelected = 22;
                try {
                    stopService(new Intent(this, CrossServiceyes.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than the up arrow go to the superclass unchanged.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // The up arrow is routed into onBackPressed, so both ways out take the same ad path.
        onBackPressed();
        // Returning true marks the up-arrow event as handled.
        return true;
    }
}
