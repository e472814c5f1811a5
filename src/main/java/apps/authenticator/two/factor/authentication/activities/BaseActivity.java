package apps.authenticator.two.factor.authentication.activities;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of screens that start other screens for a result on behalf of their fragments.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract void revealActivityForResult(int code, Intent i, int requestCode);
}
