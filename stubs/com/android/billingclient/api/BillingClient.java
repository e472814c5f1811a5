package com.android.billingclient.api;

import android.app.Activity;

/**
 * Stand-in for the Google Play billing service, which cannot be reached here. No store is asked:
 * every purchase answers unpaid, unless a test's own call to setPaidForTest says otherwise.
 */
public class BillingClient {
    private static boolean sPaid;

    public interface PurchaseListener {
        void onPurchaseFinished(String productId, boolean paid);
    }

    /**
     * For tests only.
     */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    public void launchBillingFlow(Activity activity, String productId, PurchaseListener listener) {
        listener.onPurchaseFinished(productId, sPaid);
    }
}
