package crosshair.cyber.asdcca.crosshair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class CheckerStartTest {

    @After
    public void tearDown() {
        ProcessState.reset();
    }

    @Test
    public void firstLaunchOpensPolicyThenAcceptanceRoutesToMainScreen() {
        Activity checker = Robolectric.buildActivity(CheckerStart.class).setup().get();
        Intent next = shadowOf(checker).getNextStartedActivity();
        assertEquals(PrivacyPolicyCheck.class.getName(), next.getComponent().getClassName());
        assertTrue(checker.isFinishing());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("acceptedPP", true).apply();
        checker = Robolectric.buildActivity(CheckerStart.class).setup().get();
        next = shadowOf(checker).getNextStartedActivity();
        assertEquals(InitialStarting.class.getName(), next.getComponent().getClassName());
        assertTrue(checker.isFinishing());
    }
}
