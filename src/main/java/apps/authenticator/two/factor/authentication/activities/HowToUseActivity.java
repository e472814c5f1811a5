package apps.authenticator.two.factor.authentication.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import apps.authenticator.two.factor.authentication.R;

/**
 * Plain screen telling how to add and use tokens.
 */
public class HowToUseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_to_use_activity);
    }
}
