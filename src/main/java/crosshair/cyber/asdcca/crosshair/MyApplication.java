package crosshair.cyber.asdcca.crosshair;

import android.app.Application;

/**
 * Creates the app-open ad manager and starts the first loads of the shared interstitial and
 * native ads; nothing else starts them.
 */
public class MyApplication extends Application {
    AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
        try {
            new AdGlobalInters(this).LoadAder();
            new AdGlobalNative(this).LoadAder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
