/*
 * Tests the screens outside the overlay by building each activity, tapping buttons by their
 * visible words and reading the next started activity or service and the stored preferences. Two
 * tests turn on checkActivities so that starts with no matching activity fail, which shows how the
 * screens fall back when no store or video app is installed.
 */
package crosshair.cyber.asdcca.crosshair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 2, 3, 5 and 7: the privacy policy, the main screen, "more apps" and help's video. */
public class ScreensTest extends AppTest {

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void acceptingPolicyStoresItAndOpensMainScreen() {
        Activity policy = Robolectric.buildActivity(PrivacyPolicyCheck.class).setup().get();
        tap(policy, "Accept");
        assertTrue(prefs.getBoolean("acceptedPP", false));
        assertEquals(InitialStarting.class.getName(), next(policy));
        assertTrue(policy.isFinishing());
    }

    @Test
    public void mainScreenOpensScreensAndStoresColour() {
        Activity main = Robolectric.buildActivity(InitialStarting.class).setup().get();
        tap(main, "Choose crosshair");
        assertEquals(Select_Crosshairs.class.getName(), next(main));
        tap(main, "Custom image");
        assertEquals(SelectCustomImage.class.getName(), next(main));
        tap(main, "Help");
        assertEquals(HelpKaring.class.getName(), next(main));
        tap(main, "Green");
        // The Green button's tag is the colour string stored under selectedColor.
        assertEquals("#30d020", prefs.getString("selectedColor", null));
    }

    @Test
    public void startWithoutOverlayPermissionOpensItsSettingsAndNoService() {
        // Overlay permission is not granted here, so Start must open the permission settings for
        // this package and start no service.
        Activity main = Robolectric.buildActivity(InitialStarting.class).setup().get();
        tap(main, "Start crosshair");
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals(Uri.parse("package:crosshair.cyber.asdcca.crosshair"), settings.getData());
        assertNull(shadowOf(main).getNextStartedService());
    }

    @Test
    public void moreAppsOpensStoreListingAndDoesNothingWithoutStore() {
        Activity select = Robolectric.buildActivity(Select_Crosshairs.class).setup().get();
        tap(select, "More apps");
        assertEquals("market", shadowOf(select).getNextStartedActivity().getData().getScheme());

        // With checking on and no store installed, the market link cannot start; the screen must
        // absorb that, neither starting anything nor finishing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(select, "More apps");
        assertNull(shadowOf(select).getNextStartedActivity());
        assertFalse(select.isFinishing());
    }

    @Test
    public void helpVideoOpensYoutubeAppElseBrowser() {
        Activity help = Robolectric.buildActivity(HelpKaring.class).setup().get();
        tap(help, "Watch tutorial");
        // The video link goes first to the YouTube app scheme.
        assertEquals(Uri.parse("vnd.youtube:EWh4BcqEFSE"), shadowOf(help).getNextStartedActivity().getData());

        Uri web = Uri.parse("https://www.youtube.com/watch?v=EWh4BcqEFSE");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web link resolves, to the registered browser, so the second tap has to fall
        // back to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(help, "Watch tutorial");
        assertEquals(web, shadowOf(help).getNextStartedActivity().getData());
    }
}
