/*
 * Checks adding a token by hand on the add form and editing an existing one, driven through home
 * with AppTest's follow and back. Each test opens the form from home, types into its fields and
 * saves, then returns to home and reads the token list rows. The form has to be closed with back
 * so that home resumes and its list shows the new state.
 */
package apps.authenticator.two.factor.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import apps.authenticator.two.factor.authentication.activities.AddSetupKeyActivity;
import apps.authenticator.two.factor.authentication.OnItemClickListner.DoubleClickListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;


/**
 * A token typed in by hand, and editing one.
 */
public class AddKeyTest extends AppTest {

    private AddSetupKeyActivity openForm() {
        home.findViewById(R.id.linAddManual).performClick();
        return follow(home, AddSetupKeyActivity.class);
    }

    private static void type(AddSetupKeyActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void typedTotpAndHotpAppearWithTheirCodes() {
        // The clock is pinned before home starts, so the TOTP step is 59/30 = 1 with period 30 and
        // the Mail code is always "287 082".
        SystemClock.setCurrentTimeMillis(59000);
        startHome();
        AddSetupKeyActivity form = openForm();
        type(form, R.id.issuer, "Mail");
        type(form, R.id.label, "dan");
        type(form, R.id.secret, TokensTest.SEED20);
        form.findViewById(R.id.linSave).performClick();
        assertTrue(form.isFinishing());
        back(form);

        form = openForm();
        ((Spinner) form.findViewById(R.id.spType)).setSelection(1);
        idle();
        assertEquals(form.getString(R.string.counter), text(form.findViewById(android.R.id.content), R.id.interval_label));
        assertEquals(View.GONE, form.findViewById(R.id.seconds_label).getVisibility());
        // The counter field is left as the form shows it for HOTP.
        type(form, R.id.issuer, "Bank");
        type(form, R.id.label, "dan");
        type(form, R.id.secret, TokensTest.SEED20);
        form.findViewById(R.id.linSave).performClick();
        back(form);

        // Rows are in the order added: the Mail token comes first.
        assertEquals("Mail", text(row(0), R.id.issuer));
        // Codes are shown as two groups of three digits separated by a space.
        assertEquals("287 082", text(row(0), R.id.code));
        assertEquals("Bank", text(row(1), R.id.issuer));
        // A HOTP code does not depend on the clock, so the Bank code is fixed by its counter.
        assertEquals("755 224", text(row(1), R.id.code));
    }

    @Test
    public void emptySecretIsRefusedOnTheForm() {
        startHome();
        AddSetupKeyActivity form = openForm();
        type(form, R.id.issuer, "Mail");
        form.findViewById(R.id.linSave).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.secret)).getError());
        assertFalse(form.isFinishing());
        back(form);
        // A refused form must add nothing to the list.
        assertEquals(0, tokenList().getAdapter().getItemCount());
    }

    @Test
    public void singleTapEditsTheTokenInPlace() {
        startHome();
        addUri("otpauth://totp/Old:erin?secret=" + TokensTest.SEED20 + "&issuer=Old");
        // A single tap opens the editor by default, once the double-tap time has passed.
        row(0).findViewById(R.id.token_content).performClick();
        // The single-tap action waits out the double-tap timeout; advancing the looper by that
        // much lets it fire.
        ShadowLooper.idleMainLooper(DoubleClickListener.DOUBLE_TAP_TIMEOUT, java.util.concurrent.TimeUnit.MILLISECONDS);
        AddSetupKeyActivity form = follow(home, AddSetupKeyActivity.class);
        assertEquals("Old", ((EditText) form.findViewById(R.id.issuer)).getText().toString());
        type(form, R.id.issuer, "New");
        form.findViewById(R.id.linSave).performClick();
        back(form);

        // The count stays at one because saving replaced the edited token instead of adding a new
        // one.
        assertEquals(1, tokenList().getAdapter().getItemCount());
        assertEquals("New", text(row(0), R.id.issuer));
    }
}
