/*
 * Shows the bundled privacy policy page in a WebView.
 */
package apps.authenticator.two.factor.authentication.Common;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import apps.authenticator.two.factor.authentication.R;

/**
 * Shows the privacy policy shipped in the app's assets.
 */
public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity);
        WebView webview = findViewById(R.id.webview);
        webview.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
