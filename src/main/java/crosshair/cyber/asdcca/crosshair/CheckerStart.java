/*
 * Routes launch to the privacy-policy screen until the acceptedPP preference is true, then
 * straight to InitialStarting, finishing itself either way.
 */
package crosshair.cyber.asdcca.crosshair;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class CheckerStart extends Activity {
    SharedPreferences PrefsShared;
    SharedPreferences.Editor PrefEditor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PrefsShared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        PrefEditor = PrefsShared.edit();
        startNext();
    }

    private void startNext() {
        // An unset preference reads as false, so a fresh install goes to the policy screen.
        Boolean openFirst = PrefsShared.getBoolean("acceptedPP",false);
        if (openFirst){
            startActivity(new Intent(this,InitialStarting.class));
        }else{
            startActivity(new Intent(this,PrivacyPolicyCheck.class));

        }
        // Finishing takes this routing screen off the back stack, so pressing back never returns
        // to it.
        finish();

    }
}
