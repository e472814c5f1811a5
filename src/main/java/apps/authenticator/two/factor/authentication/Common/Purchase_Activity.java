/*
 * Lets the user pick one of three purchase plans and pay for it. Tapping a plan row goes through
 * selectPlan, which highlights that row and remembers its PrefManager key. Pay hands that key to a
 * new BillingClient, which reports back to onPurchaseFinished on this activity. Only a paid result
 * writes the flag through PrefManager and closes the screen.
 */
package apps.authenticator.two.factor.authentication.Common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import apps.authenticator.two.factor.authentication.R;

import com.android.billingclient.api.BillingClient;

/**
 * Shows the three plans. Pay asks the billing service for the selected plan, and only a paid
 * answer records it through PrefManager.
 */
public class Purchase_Activity extends AppCompatActivity implements BillingClient.PurchaseListener {
    LinearLayout linLife, linMonth, linYear, lin_pay;
    ImageView imgClose;
    PrefManager prefManager;
    /**
     * Starts as LIFETIME, matching the row that onCreate highlights, so Pay works even before any
     * tap.
     */
    String selectedPlan = PrefManager.LIFETIME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchaseactivity);
        // Created before any listener can run, because onPurchaseFinished writes through it.
        prefManager = new PrefManager(this);
        linLife = findViewById(R.id.linLife);
        linMonth = findViewById(R.id.linMonth);
        linYear = findViewById(R.id.linYear);
        lin_pay = findViewById(R.id.lin_pay);
        imgClose = findViewById(R.id.imgClose);
        // Gives the screen one highlighted plan from the start, in step with the selectedPlan
        // default.
        selectPlan(linLife, PrefManager.LIFETIME);

        linLife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan(linLife, PrefManager.LIFETIME);
            }
        });
        linMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan(linMonth, PrefManager.MONTHLY);
            }
        });
        linYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan(linYear, PrefManager.YEARLY);
            }
        });
        lin_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is both the caller and the listener, so the result comes back to
                // onPurchaseFinished below.
                new BillingClient().launchBillingFlow(Purchase_Activity.this, selectedPlan, Purchase_Activity.this);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void selectPlan(LinearLayout plan, String key) {
        // All three rows are reset first, so only the tapped row shows as selected whichever plan
        // was chosen before.
        linLife.setBackgroundResource(R.drawable.unselect_bg);
        linMonth.setBackgroundResource(R.drawable.unselect_bg);
        linYear.setBackgroundResource(R.drawable.unselect_bg);
        plan.setBackgroundResource(R.drawable.select_bg);
        selectedPlan = key;
    }

    @Override
    public void onPurchaseFinished(String productId, boolean paid) {
        if (paid) {
            // The product id is stored as the preference key, so IsLifeTime, IsMonthly and
            // IsYearly see it only when it equals one of PrefManager's keys.
            prefManager.setPurchased(productId);
            Toast.makeText(this, "Purchase done", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The screen stays open so the user can pick again or retry.
            Toast.makeText(this, "Payment not completed", Toast.LENGTH_SHORT).show();
        }
    }
}
