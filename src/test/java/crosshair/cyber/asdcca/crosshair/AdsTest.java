/*
 * Drives the app's three ad paths under Robolectric: the shared static interstitial a secondary
 * screen shows as it closes, the shared native ad placed in each screen's template view, and the
 * app-open ad governed by the stored OpenAdTimes1 count. Ad loads and retries run on the main
 * looper, so each test advances its clock with idleFor before checking. The static ad fields start
 * each test empty because AppTest resets them after every test, and MyApplication's first loads
 * arrive at idleFor(0).
 */
package crosshair.cyber.asdcca.crosshair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 11-13: the interstitial on leaving, the native ad in screens, the app-open ad. */
public class AdsTest extends AppTest {

    /** An interstitial that the ad service fails to show. */
    private static InterstitialAd unshowable() {
        // Only the callback setter and show get behaviour: show reports failure at once through
        // the callback the screen set, so the screen's failure path runs with no ad service at
        // all.
        return new InterstitialAd() {
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError());
            }
        };
    }

    @Test
    public void leavingScreensShowsHeldInterstitialElseOrIfItFailsClosesAtOnce() {
        // Each screen is checked three ways in turn: a held ad on back, no ad via the toolbar's
        // home item, and an ad that fails to show.
        for (Class<? extends AppCompatActivity> screen : List.of(
                Select_Crosshairs.class, SelectCustomImage.class, HelpKaring.class)) {
            idleFor(0); // MyApplication's first load arrives
            assertNotNull(AdGlobalInters.mInterstitialAd);
            AppCompatActivity shown = Robolectric.buildActivity(screen).setup().get();
            shown.onBackPressed();
            assertTrue(shown.isFinishing());
            // Showing takes the ad out of the shared slot, so no second screen can show it again.
            assertNull(AdGlobalInters.mInterstitialAd);

            // The slot is still empty because the reload has had no time, so this screen has to
            // finish with no ad.
            AppCompatActivity none = Robolectric.buildActivity(screen).setup().get();
            none.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(none.isFinishing());

            AdGlobalInters.mInterstitialAd = unshowable();
            AppCompatActivity failed = Robolectric.buildActivity(screen).setup().get();
            failed.onBackPressed();
            assertTrue(failed.isFinishing());
            // A failed show empties the slot as well, and the screen still finishes rather than
            // staying open.
            assertNull(AdGlobalInters.mInterstitialAd);
            idleFor(180_000); // the reloads
        }
    }

    private static TemplateView template(Activity screen) {
        return screen.findViewById(R.id.my_template);
    }

    @Test
    public void heldNativeAdShowsElseOneArrivingWhileRetryingDoes() {
        idleFor(0);
        Activity help = Robolectric.buildActivity(HelpKaring.class).setup().get();
        assertEquals(View.VISIBLE, template(help).getVisibility());
        assertEquals("Ad", ((TextView) template(help).getChildAt(0)).getText().toString());

        idleFor(0);
        AdGlobalNative.nativeAd = null;
        Activity custom = Robolectric.buildActivity(SelectCustomImage.class).setup().get();
        // With no ad, 20 s of retrying leave the template hidden; a load started afterwards still
        // reaches this screen within a second, because it is still retrying.
        idleFor(20_000);
        assertEquals(View.GONE, template(custom).getVisibility());
        new AdGlobalNative(custom).LoadAder();
        idleFor(1_000);
        assertEquals(View.VISIBLE, template(custom).getVisibility());
    }

    @Test
    public void nativeRetriesStopAfterAbout27Seconds() {
        idleFor(0);
        AdGlobalNative.nativeAd = null;
        Activity help = Robolectric.buildActivity(HelpKaring.class).setup().get();
        // By 28 s the retries are over, so the next loaded ad is never placed; with the 20 s case
        // this bounds when retrying stops.
        idleFor(28_000);
        new AdGlobalNative(help).LoadAder();
        idleFor(5_000);
        assertEquals(View.GONE, template(help).getVisibility());
    }

    /** The app comes to the foreground with a new screen, then goes to the background. */
    private static Dialog foregroundOnce() {
        // Returns the dialog most recently shown, which stays null while no app-open ad was ready;
        // each wait lets the looper work queued by that lifecycle step run.
        ActivityController<InitialStarting> screen = Robolectric.buildActivity(InitialStarting.class).setup();
        Dialog loader = ShadowDialog.getLatestDialog();
        idleFor(600);
        screen.pause().stop();
        idleFor(1_000);
        return loader;
    }

    @Test
    public void appOpenAdFromFourthForegroundShowsOverLoaderAndFetchesNext() {
        AppOpenManager manager = ((MyApplication) RuntimeEnvironment.getApplication()).appOpenManager;
        // Worked count: foregrounds 1 to 3 only raise OpenAdTimes1, the fourth also fetches an ad
        // without showing it, and the fifth shows it over a "Loading ad" dialog and fetches the
        // next.
        for (int i = 1; i <= 3; i++) {
            assertNull(foregroundOnce());
            assertEquals(i, prefs.getInt("OpenAdTimes1", 0));
            assertFalse(manager.isAdAvailable());
        }
        assertNull(foregroundOnce()); // the fourth fetches one
        assertEquals(4, prefs.getInt("OpenAdTimes1", 0));
        assertTrue(manager.isAdAvailable());

        ActivityController<InitialStarting> screen = Robolectric.buildActivity(InitialStarting.class).setup();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        assertEquals(1, withWords(loader.getWindow().getDecorView(), "Loading ad").size());
        idleFor(600); // shown and dismissed
        assertFalse(loader.isShowing());
        assertTrue(manager.isAdAvailable());
        assertEquals(5, prefs.getInt("OpenAdTimes1", 0));
    }
}
