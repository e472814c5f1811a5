/*
 * Lets the user pick one of six single-tap actions, stored as 0 to 5, and save it to
 * SharedPrefUtil. onCreate may add a banner ad, loads the stored choice into selectedValue, and
 * ticks its icon. Each row tap clears all six icons, ticks its own and sets selectedValue, but
 * only the OK button writes the value back, so leaving without OK keeps the old setting.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import apps.authenticator.two.factor.authentication.Common.AlphaApps_const;
import apps.authenticator.two.factor.authentication.Common.PrefManager;
import apps.authenticator.two.factor.authentication.R;
import apps.authenticator.two.factor.authentication.SharedPreferencesUtil.SharedPrefUtil;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SingleTap_Activity extends AppCompatActivity {
    SharedPrefUtil sharedPrefUtil;
    PrefManager prefManager;
    /**
     * Working choice, 0 to 5, in the same order as the six rows; shared by the row listeners and
     * the OK button.
     */
    int selectedValue;
    RelativeLayout adContainer;

    Toolbar toolbar;

    /**
     * Converts the screen width to dp for the adaptive banner: 1080 px at density 2.75 gives
     * 392.7, cast down to 392.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singletap);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(getDrawable(R.drawable.toolbar_menu_white_dark_icon_home));


        prefManager = new PrefManager(this);
        adContainer = findViewById(R.id.adView);
        // Banner only when at least one of the three flags is false and isActive_adMob is set;
        // otherwise the container stays empty.
        if (!prefManager.IsLifeTime() || !prefManager.IsMonthly() || !prefManager.IsYearly()){
            if (AlphaApps_const.isActive_adMob){
                // The banner is built in code with the computed size and unit id, then placed in
                // the layout container before loading.
                AdView adView = new AdView(this);
                adView.setAdSize(getAdSize());
                adView.setAdUnitId(AlphaApps_const.BANNER_AD_PUB_ID);

                adContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }

        sharedPrefUtil = new SharedPrefUtil(this);

        AppCompatTextView tvTitle = findViewById(R.id.tvTitle);

        RelativeLayout rlNothing = findViewById(R.id.rlNothing);
        RelativeLayout rlHideAndShow = findViewById(R.id.rlTokenHideShow);
        RelativeLayout rlEditToken = findViewById(R.id.rlEditToken);
        RelativeLayout rlCopyToClipboard = findViewById(R.id.rlCopyToClipboard);
        RelativeLayout rlShowQR = findViewById(R.id.rlShowQR);
        RelativeLayout rlDelete = findViewById(R.id.rlDelete);

        ImageView ivNothing = findViewById(R.id.ivNothing);
        ImageView ivHideAndShow = findViewById(R.id.ivHideAndShow);
        ImageView ivEditToken = findViewById(R.id.ivEditToken);
        ImageView ivCopyToClipboard = findViewById(R.id.ivCopyToClipboard);
        ImageView ivShowQR = findViewById(R.id.ivShowQR);
        ImageView ivDelete = findViewById(R.id.ivDelete);

        Button btnOk = findViewById(R.id.btnOk);
        tvTitle.setText("Choose Single Tap Action");
        // Starts from the saved mode, so reopening the screen shows the last value saved with OK.
        selectedValue = sharedPrefUtil.getSingleTapMode();

        // Everything is unticked first so exactly one icon ends ticked; a stored value outside 0
        // to 5 leaves none ticked.
        ivNothing.setImageResource(R.drawable.ic_unchecked);
        ivHideAndShow.setImageResource(R.drawable.ic_unchecked);
        ivEditToken.setImageResource(R.drawable.ic_unchecked);
        ivCopyToClipboard.setImageResource(R.drawable.ic_unchecked);
        ivShowQR.setImageResource(R.drawable.ic_unchecked);
        ivDelete.setImageResource(R.drawable.ic_unchecked);


        if (selectedValue == 0) {
            ivNothing.setImageResource(R.drawable.ic_checked);
        } else if (selectedValue == 1) {
            ivHideAndShow.setImageResource(R.drawable.ic_checked);
        } else if (selectedValue == 2) {
            ivEditToken.setImageResource(R.drawable.ic_checked);
        } else if (selectedValue == 3) {
            ivCopyToClipboard.setImageResource(R.drawable.ic_checked);
        } else if (selectedValue == 4) {
            ivShowQR.setImageResource(R.drawable.ic_checked);
        } else if (selectedValue == 5) {
            ivDelete.setImageResource(R.drawable.ic_checked);
        }

        // Each row listener follows one pattern: untick all six, tick its own, set its number;
        // none of them saves.
        rlNothing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivNothing.setImageResource(R.drawable.ic_checked);
                ivHideAndShow.setImageResource(R.drawable.ic_unchecked);
                ivEditToken.setImageResource(R.drawable.ic_unchecked);
                ivCopyToClipboard.setImageResource(R.drawable.ic_unchecked);
                ivShowQR.setImageResource(R.drawable.ic_unchecked);
                ivDelete.setImageResource(R.drawable.ic_unchecked);

                selectedValue = 0;
            }
        });

        rlHideAndShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivNothing.setImageResource(R.drawable.ic_unchecked);
                ivHideAndShow.setImageResource(R.drawable.ic_checked);
                ivEditToken.setImageResource(R.drawable.ic_unchecked);
                ivCopyToClipboard.setImageResource(R.drawable.ic_unchecked);
                ivShowQR.setImageResource(R.drawable.ic_unchecked);
                ivDelete.setImageResource(R.drawable.ic_unchecked);

                selectedValue = 1;
            }
        });

        rlEditToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivNothing.setImageResource(R.drawable.ic_unchecked);
                ivHideAndShow.setImageResource(R.drawable.ic_unchecked);
                ivEditToken.setImageResource(R.drawable.ic_checked);
                ivCopyToClipboard.setImageResource(R.drawable.ic_unchecked);
                ivShowQR.setImageResource(R.drawable.ic_unchecked);
                ivDelete.setImageResource(R.drawable.ic_unchecked);

                selectedValue = 2;
            }
        });

        rlCopyToClipboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivNothing.setImageResource(R.drawable.ic_unchecked);
                ivHideAndShow.setImageResource(R.drawable.ic_unchecked);
                ivEditToken.setImageResource(R.drawable.ic_unchecked);
                ivCopyToClipboard.setImageResource(R.drawable.ic_checked);
                ivShowQR.setImageResource(R.drawable.ic_unchecked);
                ivDelete.setImageResource(R.drawable.ic_unchecked);

                selectedValue = 3;
            }
        });

        rlShowQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivNothing.setImageResource(R.drawable.ic_unchecked);
                ivHideAndShow.setImageResource(R.drawable.ic_unchecked);
                ivEditToken.setImageResource(R.drawable.ic_unchecked);
                ivCopyToClipboard.setImageResource(R.drawable.ic_unchecked);
                ivShowQR.setImageResource(R.drawable.ic_checked);
                ivDelete.setImageResource(R.drawable.ic_unchecked);

                selectedValue = 4;
            }
        });

        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivNothing.setImageResource(R.drawable.ic_unchecked);
                ivHideAndShow.setImageResource(R.drawable.ic_unchecked);
                ivEditToken.setImageResource(R.drawable.ic_unchecked);
                ivCopyToClipboard.setImageResource(R.drawable.ic_unchecked);
                ivShowQR.setImageResource(R.drawable.ic_unchecked);
                ivDelete.setImageResource(R.drawable.ic_checked);

                selectedValue = 5;
            }
        });


        // The only place the choice is written; the toast appears after every press, even when the
        // value did not change.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPrefUtil.setSingleTapMode(selectedValue);
                Toast.makeText(SingleTap_Activity.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Back does not save, so a choice picked but not confirmed with OK is dropped.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The up arrow takes the same path as back, so it does not save either.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
