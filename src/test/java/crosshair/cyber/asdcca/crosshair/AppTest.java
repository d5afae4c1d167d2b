package crosshair.cyber.asdcca.crosshair;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * What the app's tests share: its preferences, a person's tap, the main looper's time and the
 * overlay's windows.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    SharedPreferences prefs;

    @Before
    public void openPreferences() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void resetProcess() {
        ProcessState.reset();
    }

    /** The views under root that show these words. */
    static ArrayList<View> withWords(View root, String words) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Taps a screen's button by the words on it. */
    static void tap(Activity activity, String words) {
        withWords(activity.getWindow().getDecorView(), words).get(0).performClick();
    }

    /** The overlay windows a service shows, in the order they were added. */
    static List<View> overlays(Service service) {
        ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(WindowManager.class));
        List<View> views = new ArrayList<>(wm.getViews());
        views.removeIf(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type
                != WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        return views;
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The drawable resource a drawable was loaded from. */
    static int resId(Drawable drawable) {
        return ((ShadowDrawable) Shadow.extract(drawable)).getCreatedFromResId();
    }

    /** The MULTIPLY tint the app puts on a crosshair of this colour. */
    static PorterDuffColorFilter tint(String color) {
        return new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
    }
}
