/*
 * Shows a fixed help screen about one-time codes.
 */
package apps.authenticator.two.factor.authentication.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import apps.authenticator.two.factor.authentication.R;

/**
 * Plain screen telling how one-time codes are made.
 */
public class HowItWorkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is layout only, with no code behind it.
        setContentView(R.layout.how_to_use_activity1);
    }
}
