package apps.authenticator.two.factor.authentication.Common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The purchased plans, kept in the private "PurchasePref" file. Each flag is false until
 * Purchase_Activity records a paid purchase of that plan.
 */
public class PrefManager {
    public static final String LIFETIME = "IsLifeTime";
    public static final String MONTHLY = "IsMonthly";
    public static final String YEARLY = "IsYearly";
    SharedPreferences sharedPreferences;

    public PrefManager(Context context) {
        sharedPreferences = context.getSharedPreferences("PurchasePref", Context.MODE_PRIVATE);
    }

    public boolean IsLifeTime() {
        return sharedPreferences.getBoolean(LIFETIME, false);
    }

    public boolean IsMonthly() {
        return sharedPreferences.getBoolean(MONTHLY, false);
    }

    public boolean IsYearly() {
        return sharedPreferences.getBoolean(YEARLY, false);
    }

    /**
     * plan is one of LIFETIME, MONTHLY and YEARLY.
     */
    public void setPurchased(String plan) {
        sharedPreferences.edit().putBoolean(plan, true).apply();
    }
}
