package crosshair.cyber.asdcca.crosshair;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import com.squareup.picasso.Picasso;
import java.lang.reflect.Field;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric reuses one sandbox (one set of static fields) for all tests with the same
 * configuration, but makes a new Application for each test. Process-wide singletons of
 * androidx.startup, lifecycle-process, Picasso and the app's ads would keep the first test's
 * Application.
 * Call {@link #reset()} after each test.
 */
public final class ProcessState {
    private ProcessState() {
    }

    public static void reset() {
        try {
            // AppInitializer caches the initializers it ran: without this the next test's
            // InitializationProvider does not re-attach ProcessLifecycleOwner to the new app.
            setStatic(AppInitializer.class, "sInstance", null);

            // ProcessLifecycleOwner is a static final singleton: zero its activity counters.
            Object owner = ProcessLifecycleOwner.get();
            set(owner, "startedCounter", 0);
            set(owner, "resumedCounter", 0);
            set(owner, "pauseSent", true);
            set(owner, "stopSent", true);

            // The old app's AppOpenManager still observes it, and its state must go back to
            // CREATED (what stopSent says), or the next app's first start sends no ON_START.
            LifecycleRegistry lifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
            lifecycle.removeObserver(((MyApplication) RuntimeEnvironment.getApplication()).appOpenManager);
            lifecycle.setCurrentState(Lifecycle.State.CREATED);

            // The app's shared ads are static.
            AdGlobalInters.mInterstitialAd = null;
            AdGlobalNative.nativeAd = null;

            // Picasso.get() keeps its first instance (context, dispatcher thread).
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            Picasso old = (Picasso) singleton.get(null);
            singleton.set(null, null);
            if (old != null) {
                old.shutdown();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value)
            throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static void set(Object target, String name, Object value)
            throws ReflectiveOperationException {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
