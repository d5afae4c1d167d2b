package crosshair.cyber.asdcca.crosshair;

import javax.inject.Named;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox.TestEnvironmentSpec;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.inject.Injector;

/**
 * RobolectricTestRunner that, like a device, installs the manifest's content providers
 * (androidx.startup's InitializationProvider, PicassoProvider) before Application.onCreate.
 * Robolectric 4.18.1 has the code for it but leaves it off (AndroidTestEnvironment
 * .setInstallContentProviders is never called), so we switch it on in a subclass.
 */
public class AppTestRunner extends RobolectricTestRunner {
    // static, like RobolectricTestRunner's own: one injector = one SandboxManager, so all
    // test classes share sandboxes (a new injector per class costs a new sandbox, ~3 s).
    private static final Injector INJECTOR = defaultInjector()
            .bind(TestEnvironmentSpec.class, new TestEnvironmentSpec(ProvidersTestEnvironment.class))
            .build();

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass, INJECTOR);
    }

    public static class ProvidersTestEnvironment extends AndroidTestEnvironment {
        public ProvidersTestEnvironment(
                @Named("runtimeSdk") Sdk runtimeSdk,
                @Named("compileSdk") Sdk compileSdk,
                ShadowProvider[] shadowProviders,
                TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
            super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
            setInstallContentProviders(true);
        }
    }
}
