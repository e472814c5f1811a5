package apps.authenticator.two.factor.authentication;

import android.app.Application;

import apps.authenticator.two.factor.authentication.util.icon.AppIconRequestHandler;

import com.karumi.dexter.Dexter;
import com.squareup.picasso.Picasso;

/**
 * Starts what the screens need before any of them: Dexter, and the Picasso singleton that loads
 * app icons for token rows.
 */
public class AuthApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Dexter.initialize(this);
        Picasso.setSingletonInstance(new Picasso.Builder(this).addRequestHandler(new AppIconRequestHandler(this)).build());
    }
}
