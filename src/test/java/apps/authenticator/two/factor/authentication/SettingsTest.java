/*
 * Checks the settings screen reached from home's settings icon. Every row must start the expected
 * activity or intent, and with no active network the rate and share rows start nothing and show a
 * toast instead. The other tests save a choice in a picker (single and double tap, code split,
 * text look), back out to home and check how row 0 of a token added at 59 s behaves or is drawn. A
 * final test opens the exit dialog with back and tries its no, rate and yes buttons. The helpers
 * read started intents from Robolectric's activity shadow, which removes each intent as it is
 * read.
 */
package apps.authenticator.two.factor.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import apps.authenticator.two.factor.authentication.Common.PrivacyPolicy;
import apps.authenticator.two.factor.authentication.Common.Purchase_Activity;
import apps.authenticator.two.factor.authentication.OnItemClickListner.DoubleClickListener;
import apps.authenticator.two.factor.authentication.activities.DoubleTap_Activity;
import apps.authenticator.two.factor.authentication.activities.HowItWorkActivity;
import apps.authenticator.two.factor.authentication.activities.HowToUseActivity;
import apps.authenticator.two.factor.authentication.activities.SettingActivity;
import apps.authenticator.two.factor.authentication.activities.SingleTap_Activity;
import apps.authenticator.two.factor.authentication.activities.Splittoken_Activity;
import apps.authenticator.two.factor.authentication.activities.TextTokenCustomize_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The settings hub, tap modes, code split, text look and the exit dialog.
 */
public class SettingsTest extends AppTest {

    /**
     * Depends on startHome() having run, since it clicks a view on home and follows the activity
     * that home started.
     */
    private SettingActivity openSettings() {
        home.findViewById(R.id.imgSetting).performClick();
        return follow(home, SettingActivity.class);
    }

    /**
     * Returns the intent the click started, or null when none was started. The no-network loop
     * relies on that null.
     */
    private Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Compares class names, because the started intent names its target only as a component.
     */
    private void assertOpens(Activity screen, int id, Class<?> type) {
        assertEquals(type.getName(), tap(screen, id).getComponent().getClassName());
    }

    /**
     * The clock is fixed at 59 000 ms before the token is added. Later assertions expect its code
     * to be 287082 at that moment.
     */
    private void addTokenAt59s() {
        android.os.SystemClock.setCurrentTimeMillis(59000);
        addUri("otpauth://totp/Shop:gina?secret=" + TokensTest.SEED20 + "&issuer=Shop");
    }

    @Test
    public void everySettingsRowOpensItsScreenOrAction() throws Exception {
        startHome();
        SettingActivity settings = openSettings();
        assertOpens(settings, R.id.rlSingleTap, SingleTap_Activity.class);
        assertOpens(settings, R.id.rlDoubleTap, DoubleTap_Activity.class);
        assertOpens(settings, R.id.rlTokenWithSpace, Splittoken_Activity.class);
        assertOpens(settings, R.id.rlPremium, Purchase_Activity.class);
        assertOpens(settings, R.id.rlHowtouse, HowToUseActivity.class);
        assertOpens(settings, R.id.rlHowitwork, HowItWorkActivity.class);
        assertOpens(settings, R.id.rlPrivacy, PrivacyPolicy.class);
        // Rate starts a view intent directly. Share and contact start a chooser, so their real
        // intent is read from EXTRA_INTENT, and contact's carries the email MIME type.
        assertEquals(Intent.ACTION_VIEW, tap(settings, R.id.rlRateapp).getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) tap(settings, R.id.rlShareapp).getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("message/rfc822", ((Intent) tap(settings, R.id.rlContact).getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // With the active network cleared, each tap must start no activity and show the
        // no-connection toast. Toasts are reset on each pass so that the text read belongs to this
        // tap.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int id : new int[]{R.id.rlRateapp, R.id.rlShareapp}) {
            ShadowToast.reset();
            assertEquals(null, tap(settings, id));
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        }

        // The privacy screen must load the page from the app's assets, and opening the asset
        // proves the file is packaged. Each screen is backed out of to return to settings.
        settings.findViewById(R.id.rlPrivacy).performClick();
        PrivacyPolicy privacy = follow(settings, PrivacyPolicy.class);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        privacy.getAssets().open("privacy_policy.html").close();
        back(privacy);
        settings.findViewById(R.id.rlHowtouse).performClick();
        back(follow(settings, HowToUseActivity.class));
        settings.findViewById(R.id.rlHowitwork).performClick();
        back(follow(settings, HowItWorkActivity.class));
    }

    @Test
    public void chosenTapModesChangeWhatATapDoes() {
        startHome();
        addTokenAt59s();
        SettingActivity settings = openSettings();
        // Single tap is set to copy and double tap to delete. Each choice is confirmed with OK
        // before backing out, and settings is closed too so home is shown again.
        settings.findViewById(R.id.rlSingleTap).performClick();
        Activity picker = follow(settings, SingleTap_Activity.class);
        picker.findViewById(R.id.rlCopyToClipboard).performClick();
        picker.findViewById(R.id.btnOk).performClick();
        back(picker);
        settings.findViewById(R.id.rlDoubleTap).performClick();
        picker = follow(settings, DoubleTap_Activity.class);
        picker.findViewById(R.id.rlDelete).performClick();
        picker.findViewById(R.id.btnOk).performClick();
        back(picker);
        back(settings);

        // One click, then advancing the main looper by the double-tap timeout, lets the listener
        // conclude that no second tap came. The single-tap action, copy, then puts the unsplit
        // digits on the clipboard.
        row(0).findViewById(R.id.token_content).performClick();
        ShadowLooper.idleMainLooper(DoubleClickListener.DOUBLE_TAP_TIMEOUT, TimeUnit.MILLISECONDS);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("287082", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Two quick clicks now form a double tap, which opens the delete dialog. Confirming it
        // empties the list.
        row(0).findViewById(R.id.token_content).performClick();
        row(0).findViewById(R.id.token_content).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_delete).performClick();
        assertEquals(0, tokenList().getAdapter().getItemCount());
    }

    @Test
    public void eachSplitChoiceChangesHowRowsDrawTheCode() {
        startHome();
        addTokenAt59s();
        SettingActivity settings = openSettings();
        // Each entry pairs the row to tap with the icon that must show it checked, and drawn[i] is
        // the code text expected for entry i. For example, rlSpaceAfterThreeDigit yields "28 70
        // 82" and rlSpaceAfterTwoDigit yields "287 082".
        int[][] choices = {{R.id.rlNoSpace, R.id.ivNoSpace}, {R.id.rlSpaceAfterThreeDigit, R.id.ivSpaceAfterThreeDigit}, {R.id.rlSpaceAfterTwoDigit, R.id.ivSpaceAfterTwoDigit}};
        String[] drawn = {"287082", "28 70 82", "287 082"};
        for (int i = 0; i < choices.length; i++) {
            settings.findViewById(R.id.rlTokenWithSpace).performClick();
            Activity split = follow(settings, Splittoken_Activity.class);
            split.findViewById(choices[i][0]).performClick();
            split.findViewById(R.id.btnOk).performClick();
            back(split);
            // Reopened, the screen shows the saved choice checked.
            settings.findViewById(R.id.rlTokenWithSpace).performClick();
            split = follow(settings, Splittoken_Activity.class);
            assertEquals(R.drawable.ic_checked, shadowOf(((ImageView) split.findViewById(choices[i][1])).getDrawable()).getCreatedFromResId());
            back(split);
            // Settings is closed as well so that home's row is read. Settings is then reopened at
            // the end of the loop for the next choice.
            back(settings);
            assertEquals(drawn[i], text(row(0), R.id.code));
            settings = openSettings();
        }
    }

    @Test
    public void textLookChangesTheRows() {
        payAllPlans();
        startHome();
        addTokenAt59s();
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rlTokenFontSize).performClick();
        Activity look = follow(settings, TextTokenCustomize_Activity.class);
        SeekBar size = look.findViewById(R.id.sbTextSize);
        // The test calls the seek bar listener's onStopTrackingTouch itself, as a finger being
        // lifted would. The row's text size is later expected to be 30 px.
        size.setProgress(18);
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        RecyclerView fonts = look.findViewById(R.id.rvfont);
        // Position 2 is picked in both the font list and the colour list. The row is then expected
        // to use cinzeldecorative and 0xffe53935. findViewHolderForAdapterPosition gives null for
        // an item that is not laid out, so position 2 must be on screen.
        fonts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvTextStyle).performClick();
        RecyclerView colors = look.findViewById(R.id.rvcolor);
        colors.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.textColor).performClick();
        back(look);
        back(settings);

        TextView code = row(0).findViewById(R.id.code);
        // getTextSize is in pixels, and the 0.1 delta absorbs float rounding.
        assertEquals(30f, code.getTextSize(), 0.1f);
        assertEquals(0xffe53935, code.getCurrentTextColor());
        assertEquals(ResourcesCompat.getFont(context, R.font.cinzeldecorative), code.getTypeface());
    }

    @Test
    public void backOpensTheExitDialog() {
        startHome();
        // Back on home shows the exit dialog. No must dismiss the dialog and leave home running.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lin_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        // With no network, the dialog's rate button shows the no-connection toast. A third back
        // followed by yes finishes home.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_rate).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_yes).performClick();
        assertTrue(home.isFinishing());
    }
}
