/*
 * Serves Picasso requests for URIs with the appicon scheme, which createUriString builds from an
 * issuer. load scans the installed applications, compares each label to the issuer ignoring case,
 * and draws the first match's icon into a new ARGB bitmap. With no match it throws IOException,
 * which fails the load.
 */
package apps.authenticator.two.factor.authentication.util.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Loads, for Picasso, the icon of the installed app whose label matches an issuer; the load fails
 * when no app has that label.
 */
public class AppIconRequestHandler extends RequestHandler {
    private static final String SCHEME = "appicon";
    private final Context mContext;

    public AppIconRequestHandler(Context context) {
        mContext = context;
    }

    public static String createUriString(String issuer) {
        // Encoding keeps spaces and other characters in the URI, and getSchemeSpecificPart in load
        // decodes them again: "My Mail" becomes "appicon:My%20Mail" and then "My Mail".
        return SCHEME + ":" + Uri.encode(issuer);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        String issuer = request.uri.getSchemeSpecificPart();
        PackageManager pm = mContext.getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (pm.getApplicationLabel(info).toString().equalsIgnoreCase(issuer)) {
                Drawable icon = pm.getApplicationIcon(info);
                // Drawables without an intrinsic size report -1, and createBitmap needs positive
                // sizes, so each side is at least 1 pixel.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                icon.draw(new Canvas(bitmap));
                return new Result(bitmap, Picasso.LoadedFrom.DISK);
            }
        }
        throw new IOException("No installed app is named " + issuer);
    }
}
