package crosshair.cyber.asdcca.crosshair;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy. Accepting stores acceptedPP as true, so CheckerStart skips this
 * screen from then on, and opens InitialStarting.
 */
public class PrivacyPolicyCheck extends AppCompatActivity {
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    public void acceptPolicy(View view) {
        sharedPreferences.edit().putBoolean("acceptedPP", true).apply();
        startActivity(new Intent(this, InitialStarting.class));
        finish();
    }
}
