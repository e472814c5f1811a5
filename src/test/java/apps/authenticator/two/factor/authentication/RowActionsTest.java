/*
 * Drives the actions of one TOTP row on the home screen. Each test starts home and adds the same
 * otpauth URI, so row 0 is that token. The copy action is checked against the clipboard, and two
 * double taps hide the code and then show it again. A deleted token is followed through settings
 * to the recently deleted list, and the QR dialog's bitmap is decoded with ZXing back to the URI.
 * Native graphics mode makes the dialog's bitmap hold drawn pixels that can be read back.
 */
package apps.authenticator.two.factor.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import apps.authenticator.two.factor.authentication.activities.RecentDeletedActivity;
import apps.authenticator.two.factor.authentication.activities.SettingActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A row's copy, hide and show, delete and show-QR actions.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RowActionsTest extends AppTest {
    /**
     * The QR test expects the dialog to show and encode exactly this string, parameter order
     * included. The delete test reads back its issuer, Work.
     */
    static final String URI = "otpauth://totp/Work:frank?secret=" + TokensTest.SEED20 + "&issuer=Work&algorithm=SHA1&digits=6&period=30";

    @Test
    public void copyPutsTheShownCodeOnTheClipboard() {
        startHome();
        addUri(URI);
        row(0).findViewById(R.id.imgCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The row may draw the code with a space inside it, for example "287 082", so spaces are
        // stripped before comparing it with the clipboard text.
        assertEquals(text(row(0), R.id.code).replace(" ", ""), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void doubleTapHidesTheCodeAndShowsItAgain() {
        startHome();
        addUri(URI);
        // Two clicks with no wait between them count as a double tap, and idle() lets the pending
        // tap handling run before the code text is read.
        row(0).findViewById(R.id.token_content).performClick();
        row(0).findViewById(R.id.token_content).performClick();
        idle();
        assertEquals("Hidden", text(row(0), R.id.code));
        // A second double tap shows the code again. Only the absence of "Hidden" is checked,
        // because the digits depend on the clock.
        row(0).findViewById(R.id.token_content).performClick();
        row(0).findViewById(R.id.token_content).performClick();
        idle();
        assertFalse(text(row(0), R.id.code).equals("Hidden"));
    }

    @Test
    public void deletedTokenLeavesTheListForRecentlyDeleted() {
        startHome();
        addUri(URI);
        // Delete is picked from row 0's more menu and then confirmed with the dialog's delete
        // button, after which the list must be empty.
        pickFromMore(0, R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_delete).performClick();
        assertEquals(0, tokenList().getAdapter().getItemCount());

        // Plans are paid before settings is opened. The restore-key row then leads to the recently
        // deleted screen, whose first row must name the issuer Work.
        payAllPlans();
        home.findViewById(R.id.imgSetting).performClick();
        SettingActivity settings = follow(home, SettingActivity.class);
        settings.findViewById(R.id.rlRestoreKey).performClick();
        RecentDeletedActivity deleted = follow(settings, RecentDeletedActivity.class);
        assertEquals("Work", text(((androidx.recyclerview.widget.RecyclerView) deleted.findViewById(R.id.rvdeleted_Key)).getChildAt(0), R.id.txt_des1));
    }

    @Test
    public void shownQrCodeDecodesToTheTokenUri() throws Exception {
        startHome();
        addUri(URI);
        pickFromMore(0, R.id.action_show_qr);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(URI, text(dialog.findViewById(android.R.id.content), R.id.tv_uri));
        // The drawable is cast to BitmapDrawable. Its ARGB pixels are copied with a stride equal
        // to the width into one int array for RGBLuminanceSource, and HybridBinarizer thresholds
        // them before MultiFormatReader decodes.
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(URI, new MultiFormatReader().decode(image).getText());
    }
}
