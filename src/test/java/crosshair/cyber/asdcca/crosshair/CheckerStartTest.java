/*
 * Checks CheckerStart's routing: with no acceptedPP stored it starts PrivacyPolicyCheck, with
 * acceptedPP true it starts InitialStarting, and either way it finishes itself so back does not
 * return to it.
 */
package crosshair.cyber.asdcca.crosshair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CheckerStartTest extends AppTest {

    @Test
    public void firstLaunchOpensPolicyThenAcceptanceRoutesToMainScreen() {
        Activity checker = Robolectric.buildActivity(CheckerStart.class).setup().get();
        Intent next = shadowOf(checker).getNextStartedActivity();
        assertEquals(PrivacyPolicyCheck.class.getName(), next.getComponent().getClassName());
        assertTrue(checker.isFinishing());

        // Written to the same default preferences PrivacyPolicyCheck writes on Accept, so the next
        // CheckerStart sees the policy as accepted.
        prefs.edit().putBoolean("acceptedPP", true).apply();
        checker = Robolectric.buildActivity(CheckerStart.class).setup().get();
        next = shadowOf(checker).getNextStartedActivity();
        assertEquals(InitialStarting.class.getName(), next.getComponent().getClassName());
        assertTrue(checker.isFinishing());
    }
}
