/*
 * Exercises the features behind a purchase, with an unpaid user first and then with all plans set
 * as bought in preferences. MAIL and BANK give one clock-based and one counter-based token over
 * the same seed. Tokens are added through the scanner result, backed up and restored from home's
 * backup dialog, and deleted from a row's more menu into the recently deleted screen. That screen
 * is reached through settings and closed with back, so that home resumes and its list can be
 * checked.
 */
package apps.authenticator.two.factor.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import apps.authenticator.two.factor.authentication.Common.PrefManager;
import apps.authenticator.two.factor.authentication.Common.Purchase_Activity;
import apps.authenticator.two.factor.authentication.activities.RecentDeletedActivity;
import apps.authenticator.two.factor.authentication.activities.SettingActivity;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The purchase screen, recently deleted keys, backup and restore.
 */
public class PremiumTest extends AppTest {
    static final String MAIL = "otpauth://totp/Mail:hal?secret=" + TokensTest.SEED20 + "&issuer=Mail";
    /**
     * counter=4 makes Bank's code fixed and independent of the clock.
     */
    static final String BANK = "otpauth://hotp/Bank:hal?secret=" + TokensTest.SEED20 + "&issuer=Bank&counter=4";

    @After
    public void unpay() {
        // Resets the paid answer set by a test, so it does not carry over into the next test.
        BillingClient.setPaidForTest(false);
    }

    private Dialog backupDialog() {
        home.findViewById(R.id.imgbackup).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void delete(int position) {
        pickFromMore(position, R.id.action_delete);
        // Confirms the delete prompt that the menu item opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_delete).performClick();
    }

    private void assertOpensPurchase(Activity screen, View button) {
        button.performClick();
        assertEquals(Purchase_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidUserIsSentToPurchaseAndBuyingUnlocksNothing() {
        startHome();
        Dialog dialog = backupDialog();
        // keyb shows in the backup dialog for a user who has not paid.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.keyb).getVisibility());
        // Each of these buttons, on home and in settings, must start the purchase screen instead
        // of doing its own action.
        assertOpensPurchase(home, dialog.findViewById(R.id.rlBackup));
        assertOpensPurchase(home, backupDialog().findViewById(R.id.rlRestore));
        home.findViewById(R.id.imgSetting).performClick();
        SettingActivity settings = follow(home, SettingActivity.class);
        assertOpensPurchase(settings, settings.findViewById(R.id.rlRestoreKey));
        assertOpensPurchase(settings, settings.findViewById(R.id.rlTokenFontSize));
        back(settings);

        home.findViewById(R.id.imgAds).performClick();
        Purchase_Activity purchase = follow(home, Purchase_Activity.class);
        purchase.findViewById(R.id.linYear).performClick();
        purchase.findViewById(R.id.lin_pay).performClick();
        // Paying while the billing answer is unpaid must leave the screen open and record no plan.
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(purchase.isFinishing());
        PrefManager prefManager = new PrefManager(context);
        assertFalse(prefManager.IsYearly() || prefManager.IsLifeTime() || prefManager.IsMonthly());

        // Only a paid answer records the chosen plan.
        BillingClient.setPaidForTest(true);
        purchase.findViewById(R.id.lin_pay).performClick();
        assertTrue(prefManager.IsYearly());
        assertFalse(prefManager.IsLifeTime() || prefManager.IsMonthly());
    }

    @Test
    public void backedUpTokensComeBackOnRestoreWithoutDuplicates() {
        // Plans are marked as bought before home starts, so the premium buttons do their own work.
        payAllPlans();
        startHome();
        backupDialog().findViewById(R.id.rlRestore).performClick();
        // Restoring before any backup exists only shows a toast.
        assertEquals(context.getString(R.string.error_restore_no_backups), ShadowToast.getTextOfLatestToast());

        addUri(MAIL);
        addUri(BANK);
        backupDialog().findViewById(R.id.rlBackup).performClick();
        assertEquals(context.getString(R.string.toast_backup_done), ShadowToast.getTextOfLatestToast());
        // Row 1 is Bank, so only Mail stays in the list.
        delete(1);
        assertEquals(1, tokenList().getAdapter().getItemCount());

        backupDialog().findViewById(R.id.rlRestore).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first entry in the chooser, the only backup made.
        chooser.getListView().performItemClick(null, 0, 0);
        // Only Bank comes back: Mail is still in the list, so the restore skips it instead of
        // adding a second copy.
        assertEquals("1 token restored", ShadowToast.getTextOfLatestToast());
        assertEquals(2, tokenList().getAdapter().getItemCount());
        assertEquals("Bank", text(row(1), R.id.issuer));
        // The restored HOTP row shows the fixed code for BANK's counter.
        assertEquals("338 314", text(row(1), R.id.code));
    }

    @Test
    public void recentlyDeletedKeysRestoreOrGoForGood() {
        payAllPlans();
        startHome();
        addUri(MAIL);
        addUri(BANK);
        // Mail's code is kept so it can be compared after the restore.
        String mailCode = text(row(0), R.id.code);
        // Bank is deleted first, while it is still at row 1.
        delete(1);
        delete(0);
        assertEquals(0, tokenList().getAdapter().getItemCount());

        home.findViewById(R.id.imgSetting).performClick();
        SettingActivity settings = follow(home, SettingActivity.class);
        settings.findViewById(R.id.rlRestoreKey).performClick();
        RecentDeletedActivity deleted = follow(settings, RecentDeletedActivity.class);
        RecyclerView list = deleted.findViewById(R.id.rvdeleted_Key);
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            // Position 0 is used each time because every action removes that entry. The order of
            // Mail and Bank is not assumed, so the name shown in the dialog decides between
            // restoring and deleting for good.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean mail = text(dialog.findViewById(android.R.id.content), R.id.txt_keyName).equals("Mail");
            dialog.findViewById(mail ? R.id.lin_restore : R.id.lin_delete).performClick();
            idle();
        }
        // Both choices take the key off the recently deleted list.
        assertEquals(0, list.getAdapter().getItemCount());
        back(deleted);
        back(settings);

        // Only the restored Mail returns to home. Bank was deleted for good.
        assertEquals(1, tokenList().getAdapter().getItemCount());
        assertEquals("Mail", text(row(0), R.id.issuer));
        // The restored Mail row shows the same code it showed before it was deleted.
        assertEquals(mailCode, text(row(0), R.id.code));
    }
}
