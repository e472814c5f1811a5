/*
 * Lets the user pick which of six actions a double tap performs and stores that choice. On open,
 * the stored mode (0 to 5) is read, and the matching icon among six radio-style rows is checked.
 * Tapping a row changes only the in-memory selectedValue and the icons. The OK button is the only
 * place the value is written back, so leaving without OK keeps the old mode. A banner ad is added
 * to the screen's ad container when the purchase and ad flags allow it.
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

public class DoubleTap_Activity extends AppCompatActivity {
    Toolbar toolbar;
    PrefManager prefManager;
    RelativeLayout adContainer;
    SharedPrefUtil sharedPrefUtil;
    /**
     * The pending double-tap mode. Rows map to 0 nothing, 1 hide/show, 2 edit, 3 copy, 4 show QR
     * and 5 delete. It is set from preferences in onCreate and replaced by each row tap, but it is
     * only persisted when OK is pressed.
     */
    int selectedValue;

    @Override
    public void onBackPressed() {
        // After the default back handling, finish() closes this screen, so no unsaved selection
        // survives leaving.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through the same back path, and returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The screen width in dp. For example, 1080 px at density 2.625 gives 411 dp, which is
        // the width passed for the adaptive banner.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        // The SDK picks an anchored banner height for this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The single-tap layout is inflated here, and the title set below is what marks this
        // screen as the double-tap chooser.
        setContentView(R.layout.activity_singletap);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(getDrawable(R.drawable.toolbar_menu_white_dark_icon_home));
        prefManager = new PrefManager(this);
        adContainer = findViewById(R.id.adView);

        // This is true unless all three purchase flags are true, so a single false flag is enough
        // to reach the ad check.
        if (!prefManager.IsLifeTime() || !prefManager.IsMonthly() || !prefManager.IsYearly()) {
            if (AlphaApps_const.isActive_adMob) {
                AdView adView = new AdView(this);
                adView.setAdSize(getAdSize());
                adView.setAdUnitId(AlphaApps_const.BANNER_AD_PUB_ID);
                // The view is attached to the container before the request is issued, so the ad
                // has a parent to render into when it loads.
                adContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }
        sharedPrefUtil = new SharedPrefUtil(this);
        AppCompatTextView tvTitle = findViewById(R.id.tvTitle);
        RelativeLayout rlNothing = findViewById(R.id.rlNothing);
        RelativeLayout rlTokenHideShow = findViewById(R.id.rlTokenHideShow);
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
        tvTitle.setText("Choose Double Tap Action");
        // The mode is read once here. A stored value outside 0 to 5 matches no branch below, so
        // every row stays unchecked until one is tapped.
        selectedValue = sharedPrefUtil.getDoubleTapMode();

        // Every icon is reset to unchecked first, so that at most one row shows as checked after
        // the branch below.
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

        // Each of the six row listeners follows the same pattern. It checks its own icon, unchecks
        // the other five and sets selectedValue to its mode number, so exactly one row looks
        // selected after any tap.
        rlNothing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivNothing.setImageResource(R.drawable.ic_checked);
                ivHideAndShow.setImageResource(R.drawable.ic_unchecked);
                ivEditToken.setImageResource(R.drawable.ic_unchecked);
                ivCopyToClipboard.setImageResource(R.drawable.ic_unchecked);
                ivShowQR.setImageResource(R.drawable.ic_unchecked);
                ivDelete.setImageResource(R.drawable.ic_unchecked);
                selectedValue = 0;
            }
        });

        rlTokenHideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
                ivNothing.setImageResource(R.drawable.ic_unchecked);
                ivHideAndShow.setImageResource(R.drawable.ic_unchecked);
                ivEditToken.setImageResource(R.drawable.ic_unchecked);
                ivCopyToClipboard.setImageResource(R.drawable.ic_unchecked);
                ivShowQR.setImageResource(R.drawable.ic_unchecked);
                ivDelete.setImageResource(R.drawable.ic_checked);
                selectedValue = 5;
            }
        });
        // Saving happens only here. The screen stays open after the toast, so the user can change
        // the choice and save again.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current selectedValue is written as-is. If no row was tapped, this rewrites
                // the value that was read on open.
                sharedPrefUtil.setDoubleTapMode(selectedValue);
                Toast.makeText(DoubleTap_Activity.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
