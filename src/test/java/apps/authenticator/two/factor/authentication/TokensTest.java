/*
 * Checks Token parsing and code generation directly, then through home's token list. Tests set
 * SystemClock in milliseconds before a Token is built, and each Token's code reflects that clock.
 * The seed constants are base32 secrets that other test classes reuse. Further tests cover refused
 * URIs, how a row is drawn, an installed app's icon, an HOTP counter that survives a restart, and
 * the toasts for duplicate or bad input.
 */
package apps.authenticator.two.factor.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import apps.authenticator.two.factor.authentication.tokens.Token;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * A token from an otpauth URI, and its codes.
 */
public class TokensTest extends AppTest {
    /**
     * Reused by RowActionsTest and SettingsTest. The 32 and 64 seeds are paired with SHA256 and
     * SHA512 in the vector loop.
     */
    static final String SEED20 = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";
    static final String SEED32 = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZA";
    static final String SEED64 = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNA";

    /**
     * Builds a fresh Token on every call, so the code follows the current clock. It throws for a
     * URI that cannot be read.
     */
    private static String code(String uri) throws Exception {
        return new Token(uri).getCode();
    }

    @Test
    public void codesFollowRfc6238AndRfc4226() throws Exception {
        String totp = "otpauth://totp/rfc?digits=8&secret=";
        // Each row holds a time in seconds, then the eight-digit codes expected for SHA1, SHA256
        // and SHA512.
        String[][] vectors = {
                {"59", "94287082", "46119246", "90693936"},
                {"1111111109", "07081804", "68084774", "25091201"},
                {"2000000000", "69279037", "90698825", "38618901"}};
        SystemClock.setCurrentTimeMillis(59000);
        // A value of 966 at 59 s is consistent with thousandths of the 30 s period elapsed: 29 s
        // out of 30 gives 966.
        assertEquals(966, new Token(totp + SEED20).getProgress());
        for (String[] v : vectors) {
            SystemClock.setCurrentTimeMillis(Long.parseLong(v[0]) * 1000);
            assertEquals(v[1], code(totp + SEED20));
            assertEquals(v[2], code(totp + SEED32 + "&algorithm=SHA256"));
            // The lower-case "sha512" checks that the algorithm name is accepted regardless of
            // case.
            assertEquals(v[3], code(totp + SEED64 + "&algorithm=sha512"));
        }
        String[] hotp = {"755224", "287082", "359152", "969429", "338314", "254676", "287922", "162583", "399871", "520489"};
        // HOTP uses the default six digits. Counter 1 expects 287082, the same digits as TOTP at
        // 59 s, whose time step is 59 / 30 = 1.
        for (int counter = 0; counter < hotp.length; counter++) {
            assertEquals(hotp[counter], code("otpauth://hotp/rfc?secret=" + SEED20 + "&counter=" + counter));
        }
        // A lower-case secret with spaces and padding is the same key.
        assertEquals(hotp[0], code("otpauth://hotp/rfc?secret=gezd gnbv gy3t qojq gezd gnbv gy3t qojq===="));
    }

    @Test
    public void unreadableUrisAreRefused() {
        // Every entry must throw TokenUriInvalidException: null and empty input, a wrong scheme,
        // an unknown type, a missing, empty or non-base32 secret, an empty label, MD5, five
        // digits, a zero period and a non-numeric counter. Any other exception escapes and fails
        // the test.
        String[] bad = {null, "", "http://totp/a?secret=" + SEED20, "otpauth://motp/a?secret=" + SEED20,
                "otpauth://totp/a", "otpauth://totp/a?secret=", "otpauth://totp/a?secret=GEZ1", "otpauth://totp/?secret=" + SEED20,
                "otpauth://totp/a?secret=" + SEED20 + "&algorithm=MD5", "otpauth://totp/a?secret=" + SEED20 + "&digits=5",
                "otpauth://totp/a?secret=" + SEED20 + "&period=0", "otpauth://hotp/a?secret=" + SEED20 + "&counter=x"};
        for (String uri : bad) {
            try {
                new Token(uri);
                fail(uri);
            } catch (Token.TokenUriInvalidException expected) {
            }
        }
    }

    @Test
    public void scannedTotpShowsItsRowWithTheCurrentCode() throws Exception {
        SystemClock.setCurrentTimeMillis(59000);
        startHome();
        addUri("otpauth://totp/Example:alice@example.com?secret=" + SEED20 + "&issuer=Example");
        assertEquals(context.getString(R.string.token_added), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.txt_nodata).getVisibility());
        View row = row(0);
        assertEquals("Example", text(row, R.id.issuer));
        // RFC 6238's code at 59 s, in six digits and split after three by default.
        assertEquals("287 082", text(row, R.id.code));
        // Only HOTP rows show the next-code button and its word.
        assertFalse(showsWord(row, "Next"));
        // No installed app is named Example, so the row shows its letter.
        waitFor(() -> row.findViewById(R.id.tv_icon).getVisibility() == View.VISIBLE);
        assertEquals("E", text(row, R.id.tv_icon));
        // A rebound row keeps one ticker refreshing it.
        for (int i = 0; i < 3; i++) {
            tokenList().getAdapter().notifyDataSetChanged();
            tokenList();
        }
        int[] tickers = {0};
        Looper.getMainLooper().dump(line -> tickers[0] += line.contains("TokenViewHolder$Ticker") ? 1 : 0, "");
        assertEquals(1, tickers[0]);
    }

    @Test
    public void rowOfAnInstalledAppsIssuerShowsThatAppsIcon() throws Exception {
        // The installed package is labelled Shop to match the token's issuer. The row loads that
        // app's icon asynchronously, hence waitFor, and hides the letter view.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.shop";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = "Shop";
        shadowOf(context.getPackageManager()).installPackage(app);
        startHome();
        addUri("otpauth://totp/Shop:ivy?secret=" + SEED20 + "&issuer=Shop");
        ImageView icon = row(0).findViewById(R.id.app_icon);
        waitFor(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_icon).getVisibility());
    }

    @Test
    public void hotpRefreshShowsTheNextCodeAndKeepsItAfterARestart() {
        startHome();
        addUri("otpauth://hotp/Bank:bob?secret=" + SEED20 + "&counter=0");
        assertEquals("755 224", text(row(0), R.id.code));
        assertTrue(showsWord(row(0), "Next"));
        // Refresh advances the counter to 1. The row first shows the bare digits and, after
        // idle(), the same code split after three.
        row(0).findViewById(R.id.imgReferesh).performClick();
        assertEquals("287082", text(row(0), R.id.code));
        idle();
        assertEquals("287 082", text(row(0), R.id.code));

        // Starting home again shows the advanced code, so the counter was stored rather than kept
        // only in memory.
        closeHome();
        startHome();
        assertEquals("287 082", text(row(0), R.id.code));
    }

    @Test
    public void badUriAndDuplicateAreRefused() {
        startHome();
        addUri("otpauth://totp/Example:alice?secret=" + SEED20);
        // Adding the same URI twice gives the duplicate toast, and a secret that is not base32
        // gives the invalid toast. Only the first token stays in the list.
        addUri("otpauth://totp/Example:alice?secret=" + SEED20);
        assertEquals(context.getString(R.string.toast_duplicate), ShadowToast.getTextOfLatestToast());
        addUri("otpauth://totp/Example:alice?secret=not-base32");
        assertEquals(context.getString(R.string.invalid_token), ShadowToast.getTextOfLatestToast());
        assertEquals(1, tokenList().getAdapter().getItemCount());
    }
}
