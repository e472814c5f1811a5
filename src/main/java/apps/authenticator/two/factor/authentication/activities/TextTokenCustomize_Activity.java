/*
 * Lets the user adjust how token text looks: its size through a seek bar, and its font and colour
 * through two horizontal lists, with txtdemo previewing each change. onCreate reads the saved size
 * and fills both lists from BindEditing. It registers this activity as the click listener for both
 * adapters, which are told apart by the tags "fontStyle" and "textColor". Font and colour clicks
 * are saved at once through SharedPrefUtil. The size is saved only when the user stops dragging
 * the seek bar.
 */
package apps.authenticator.two.factor.authentication.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.authenticator.two.factor.authentication.Common.AlphaApps_const;
import apps.authenticator.two.factor.authentication.Common.PrefManager;
import apps.authenticator.two.factor.authentication.OnClickInterface.OnItemClickListener;
import apps.authenticator.two.factor.authentication.R;
import apps.authenticator.two.factor.authentication.SharedPreferencesUtil.SharedPrefUtil;
import apps.authenticator.two.factor.authentication.adapters.ColorAdapter;
import apps.authenticator.two.factor.authentication.adapters.FontStyleAdapter;
import apps.authenticator.two.factor.authentication.model.ColorModel;
import apps.authenticator.two.factor.authentication.model.FontStyleModel;
import apps.authenticator.two.factor.authentication.util.BindEditing;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class TextTokenCustomize_Activity extends AppCompatActivity implements OnItemClickListener {


    RecyclerView rvTextColors, rvFontFamily, rvfont;
    SharedPrefUtil sharedPrefUtil;
    FontStyleAdapter fontStyleAdapter;
    ColorAdapter textColorAdapter;
    ArrayList<ColorModel> arrayListTextColor = new ArrayList<>();
    ArrayList<FontStyleModel> arrayListTextFont = new ArrayList<>();
    TextView txtdemo;
    SeekBar sbTextSize;
    /**
     * Current text size, equal to the seek bar progress plus 12. It is shown in tvProgress and
     * written to preferences when tracking stops.
     */
    float currentTextSize;
    TextView tvProgress;
    Toolbar toolbar;
    PrefManager prefManager;
    RelativeLayout adContainer;

    /**
     * Turns the pixel width into density-independent units for the banner. For example, 720 pixels
     * at density 2.0 gives 360, and the cast truncates any fraction.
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
        setContentView(R.layout.texttokencustomize_activity);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(getDrawable(R.drawable.toolbar_menu_white_dark_icon_home));

        prefManager = new PrefManager(this);
        adContainer = findViewById(R.id.adView);
        // Ads are requested unless all three plan checks return true, and only while the ad flag
        // is on.
        if (!prefManager.IsLifeTime() || !prefManager.IsMonthly() || !prefManager.IsYearly()) {
            if (AlphaApps_const.isActive_adMob) {
                AdView adView = new AdView(this);
                // Set the adaptive ad size on the ad view.
                adView.setAdSize(getAdSize());

                // Set the ad unit ID on the ad view.
                adView.setAdUnitId(AlphaApps_const.BANNER_AD_PUB_ID);

                adContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }
        sharedPrefUtil = new SharedPrefUtil(this);
        txtdemo = findViewById(R.id.txtdemo);
        tvProgress = findViewById(R.id.tvProgress);
        sbTextSize = findViewById(R.id.sbTextSize);
        rvfont = findViewById(R.id.rvfont);
        // rvFontFamily is looked up from the same view id as rvfont, and rvFontFamily is the one
        // that receives the font adapter below.
        rvFontFamily = findViewById(R.id.rvfont);
        rvTextColors = findViewById(R.id.rvcolor);
        currentTextSize = sharedPrefUtil.getFontSize();
        // Reverses the +12 offset: a stored size of 18 puts the thumb at progress 6.
        sbTextSize.setProgress((int) (currentTextSize - 12));
        tvProgress.setText("" + currentTextSize);

        // Seek bar progress maps to text size, offset by 12
        sbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentTextSize = progress + 12;
                tvProgress.setText("" + currentTextSize);
                txtdemo.setTextSize(currentTextSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sharedPrefUtil.setFontSize(currentTextSize);
            }
        });

        arrayListTextFont = BindEditing.bindFontStyle();
        rvFontFamily.setHasFixedSize(true);
        // The third argument true reverses the layout, so the first item sits at the far end of
        // the horizontal list.
        rvFontFamily.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        // The tag passed here comes back as listtag in OnClick and selects the switch branch.
        fontStyleAdapter = new FontStyleAdapter(this, arrayListTextFont, this, "fontStyle");
        rvFontFamily.setAdapter(fontStyleAdapter);

        arrayListTextColor = BindEditing.bindTextColor();
        rvTextColors.setHasFixedSize(true);
        rvTextColors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        textColorAdapter = new ColorAdapter(this, arrayListTextColor, this, "textColor");
        rvTextColors.setAdapter(textColorAdapter);

    }

    @Override
    public void OnClick(View view, int position, String listtag) {
        switch (listtag) {
            case "fontStyle":
                Typeface typeface = ResourcesCompat.getFont(this, arrayListTextFont.get(position).getTypeFace());
                // The font is stored by its list position, so the saved value keeps its meaning
                // only while bindFontStyle() returns the same order.
                sharedPrefUtil.setFontStyle(position);
                // Marks the clicked item as selected and clears all others, then redraws the whole
                // list so the adapter shows the new highlight.
                for (int i = 0; i < arrayListTextFont.size(); i++) {
                    if (i == position) {
                        arrayListTextFont.get(position).setSelected(true);
                    } else {
                        arrayListTextFont.get(i).setSelected(false);
                    }
                }
                fontStyleAdapter.notifyDataSetChanged();

                txtdemo.setTypeface(typeface);
                break;
            case "textColor":
                // The colour is stored as its code string, which Color.parseColor turns into an
                // int. parseColor throws IllegalArgumentException for a code it cannot parse.
                sharedPrefUtil.setFontColor(arrayListTextColor.get(position).getColorCode());
                txtdemo.setTextColor(Color.parseColor(arrayListTextColor.get(position).getColorCode()));
                for (int i = 0; i < arrayListTextColor.size(); i++) {
                    if (i == position) {
                        arrayListTextColor.get(position).setSelected(true);
                    } else {
                        arrayListTextColor.get(i).setSelected(false);
                    }
                }
                textColorAdapter.notifyDataSetChanged();

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish() also closes this activity explicitly.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow reuses the back behaviour, and returning true reports the
        // navigation as handled.
        onBackPressed();
        return true;
    }
}
