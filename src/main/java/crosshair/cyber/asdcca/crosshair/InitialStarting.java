package crosshair.cyber.asdcca.crosshair;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main screen: opens the crosshair, custom image and help screens, stores the crosshair colour
 * and starts the overlay service.
 */
public class InitialStarting extends AppCompatActivity {
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.initial_starting);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    public void openCrosshairs(View view) {
        startActivity(new Intent(this, Select_Crosshairs.class));
    }

    public void openCustomImage(View view) {
        startActivity(new Intent(this, SelectCustomImage.class));
    }

    public void openHelp(View view) {
        startActivity(new Intent(this, HelpKaring.class));
    }

    /**
     * Each colour button carries its #rrggbb string as its tag; CrossServiceyes and
     * SelectCustomImage read it as "selectedColor".
     */
    public void selectColor(View view) {
        sharedPreferences.edit().putString("selectedColor", (String) view.getTag()).apply();
    }

    /**
     * Without the draw-over-other-apps permission the overlay windows cannot be added, so the
     * system's settings for it open instead.
     */
    public void startCrosshair(View view) {
        try {
            if (Settings.canDrawOverlays(this)) {
                startService(new Intent(this, CrossServiceyes.class));
            } else {
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
