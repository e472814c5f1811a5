/*
 * Lets the user pick one of three token-spacing choices, stored as 0, 1 or 2 through
 * SharedPrefUtil. onCreate sets up the toolbar and may add an adaptive banner ad. It then reads
 * the saved choice and ticks the matching row's icon. Each row's click listener unticks the other
 * two icons and changes currentSelectedSplitToken in memory. Only the Ok button writes that value
 * back, so leaving the screen without pressing Ok keeps the old setting.
 */
package apps.authenticator.two.factor.authentication.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import apps.authenticator.two.factor.authentication.Common.AlphaApps_const;
import apps.authenticator.two.factor.authentication.Common.PrefManager;
import apps.authenticator.two.factor.authentication.R;
import apps.authenticator.two.factor.authentication.SharedPreferencesUtil.SharedPrefUtil;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Splittoken_Activity extends AppCompatActivity {

    SharedPrefUtil sharedPrefUtil;
    Toolbar toolbar;
    PrefManager prefManager;
    /**
     * Pending choice (0, 1 or 2). It starts as the stored value and follows each row click, but
     * only the Ok button persists it.
     */
    int currentSelectedSplitToken;
    RelativeLayout adContainer;

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 pixels at density 3.0 gives 360; the int cast drops any fraction.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splittoken);

        toolbar = findViewById(R.id.toolbar);
        // The getSupportActionBar() calls below rely on this call having installed the toolbar as
        // the action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(getDrawable(R.drawable.toolbar_menu_white_dark_icon_home));

        prefManager = new PrefManager(this);
        adContainer = findViewById(R.id.adView);
        // The banner block runs when at least one of the three plan checks returns false; it is
        // skipped only when all three are true.
        if (!prefManager.IsLifeTime() || !prefManager.IsMonthly() || !prefManager.IsYearly()) {
            // With ads switched off, adContainer is left empty.
            if (AlphaApps_const.isActive_adMob) {
                AdView adView = new AdView(this);
                // Set the adaptive ad size on the ad view.
                adView.setAdSize(getAdSize());

                // Set the ad unit ID on the ad view.
                adView.setAdUnitId(AlphaApps_const.BANNER_AD_PUB_ID);

                // The view is attached to the container before the request is built and loaded, so
                // it is already in the layout when loading starts.
                adContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }
        sharedPrefUtil = new SharedPrefUtil(this);

        Button btnOk = findViewById(R.id.btnOk);
        ImageView ivNoSpace = findViewById(R.id.ivNoSpace);
        ImageView ivSpaceAfterThreeDigit = findViewById(R.id.ivSpaceAfterThreeDigit);
        ImageView ivSpaceAfterTwoDigit = findViewById(R.id.ivSpaceAfterTwoDigit);

        RelativeLayout rlNoSpace = findViewById(R.id.rlNoSpace);
        RelativeLayout rlSpaceAfterThreeDigit = findViewById(R.id.rlSpaceAfterThreeDigit);
        RelativeLayout rlSpaceAfterTwoDigit = findViewById(R.id.rlSpaceAfterTwoDigit);

        // All three icons are reset to unchecked first, so a stored value other than 0, 1 or 2
        // leaves none of them checked.
        ivNoSpace.setImageResource(R.drawable.ic_unchecked);
        ivSpaceAfterThreeDigit.setImageResource(R.drawable.ic_unchecked);
        ivSpaceAfterTwoDigit.setImageResource(R.drawable.ic_unchecked);

        currentSelectedSplitToken = sharedPrefUtil.getTokenSpace();

        if (currentSelectedSplitToken == 0) {
            ivNoSpace.setImageResource(R.drawable.ic_checked);
        } else if (currentSelectedSplitToken == 1) {
            ivSpaceAfterThreeDigit.setImageResource(R.drawable.ic_checked);
        } else if (currentSelectedSplitToken == 2) {
            ivSpaceAfterTwoDigit.setImageResource(R.drawable.ic_checked);
        }

        // Each row listener ticks its own icon, unticks the other two and records its code.
        // Together the three listeners leave exactly one icon checked after any click.
        rlNoSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivNoSpace.setImageResource(R.drawable.ic_checked);
                ivSpaceAfterThreeDigit.setImageResource(R.drawable.ic_unchecked);
                ivSpaceAfterTwoDigit.setImageResource(R.drawable.ic_unchecked);
                currentSelectedSplitToken = 0;
            }
        });

        rlSpaceAfterThreeDigit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivNoSpace.setImageResource(R.drawable.ic_unchecked);
                ivSpaceAfterThreeDigit.setImageResource(R.drawable.ic_checked);
                ivSpaceAfterTwoDigit.setImageResource(R.drawable.ic_unchecked);
                currentSelectedSplitToken = 1;
            }
        });

        rlSpaceAfterTwoDigit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivNoSpace.setImageResource(R.drawable.ic_unchecked);
                ivSpaceAfterThreeDigit.setImageResource(R.drawable.ic_unchecked);
                ivSpaceAfterTwoDigit.setImageResource(R.drawable.ic_checked);
                currentSelectedSplitToken = 2;
            }
        });


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is saved only here. The toast confirms the save, but the screen stays
                // open.
                sharedPrefUtil.setTokenSpace(currentSelectedSplitToken);
                Toast.makeText(Splittoken_Activity.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish() also closes this activity explicitly.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button, and returning true reports the
        // navigation as handled.
        onBackPressed();
        return true;
    }

}
