/*
 * Settings screen that sends each row tap to another screen, to an outside app, or to the purchase
 * screen, and shows an interstitial ad on leaving when one has loaded. onCreate logs an analytics
 * event, sets up the toolbar, starts the ad load, sets the key icons and wires one click listener
 * per row. The load callback stores the ad in mInterstitialAd, which onBackPressed reads; on that
 * path it is the ad's dismissal, not the back press, that finishes the screen. Gated rows read the
 * three PrefManager flags IsLifeTime, IsMonthly and IsYearly at click time, not once in onCreate.
 */
package apps.authenticator.two.factor.authentication.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import apps.authenticator.two.factor.authentication.Common.AlphaApps_const;
import apps.authenticator.two.factor.authentication.Common.PrefManager;
import apps.authenticator.two.factor.authentication.Common.PrivacyPolicy;
import apps.authenticator.two.factor.authentication.Common.Purchase_Activity;
import apps.authenticator.two.factor.authentication.R;
import apps.authenticator.two.factor.authentication.SharedPreferencesUtil.SharedPrefUtil;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SettingActivity extends AppCompatActivity {
    /**
     * Row containers bound in onCreate; each gets exactly one click listener there.
     */
    RelativeLayout rlSingleTap, rlDoubleTap, rlTokenFontSize, rlTokenWithSpace,
            rlPremium, rlHowtouse, rlHowitwork, rlRateapp, rlShareapp, rlContact, rlPrivacy, rlRestoreKey;
    SharedPrefUtil sharedPrefUtil;
    PrefManager prefManager;
    /**
     * Shown unless all three PrefManager flags are true, and never changed after onCreate.
     */
    ImageView key1, key2;
    Toolbar toolbar;
    /**
     * Null until a load succeeds, and set back to null when loading fails or once the ad is shown,
     * so onBackPressed can show one loaded ad at most once.
     */
    InterstitialAd mInterstitialAd;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Starts one asynchronous interstitial request; the result arrives later through the callback,
     * and a failed load is not retried, so back presses then just close the screen.
     */
    void LoadAD() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, AlphaApps_const.INTRESTITIAL_AD_PUB_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        // The callback is attached as soon as the ad arrives, before any show, so
                        // that dismissing it finishes this activity.
                        mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        Log.d("TAG", "The ad was dismissed.");
                                        // The back press that showed the ad did not finish the
                                        // screen, so closing the ad is what leaves it.
                                        finish();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        Log.d("TAG", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        mInterstitialAd = null;
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        // Event parameter with a fixed id of 3; the event fires on every creation, including
        // recreation after rotation.
        bundle.putInt("AuthenCustomizeScreenOpenId", 3);
        mFirebaseAnalytics.logEvent("AuthenCustomizeScreenOpen", bundle);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar is the toolbar set just above, so it is non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(getDrawable(R.drawable.toolbar_menu_white_dark_icon_home));


        prefManager = new PrefManager(this);

        // The ad loads unless all three flags are true, and only while isActive_adMob is set; for
        // example IsLifeTime true with IsMonthly false still loads it.
        if (!prefManager.IsLifeTime() || !prefManager.IsMonthly() || !prefManager.IsYearly()) {
            if (AlphaApps_const.isActive_adMob) {
                LoadAD();
            }
        }

        sharedPrefUtil = new SharedPrefUtil(this);

        key1 = findViewById(R.id.key1);
        key2 = findViewById(R.id.key2);


        // Same three-flag test as the ad check, inverted: the key icons hide only when all three
        // flags are true.
        if (prefManager.IsLifeTime() && prefManager.IsMonthly() && prefManager.IsYearly()) {
            key1.setVisibility(View.GONE);
            key2.setVisibility(View.GONE);
        } else {
            key1.setVisibility(View.VISIBLE);
            key2.setVisibility(View.VISIBLE);
        }


        rlSingleTap = findViewById(R.id.rlSingleTap);
        rlDoubleTap = findViewById(R.id.rlDoubleTap);
        rlTokenFontSize = findViewById(R.id.rlTokenFontSize);
        rlTokenWithSpace = findViewById(R.id.rlTokenWithSpace);
        rlPremium = findViewById(R.id.rlPremium);
        rlHowtouse = findViewById(R.id.rlHowtouse);
        rlHowitwork = findViewById(R.id.rlHowitwork);
        rlRateapp = findViewById(R.id.rlRateapp);
        rlShareapp = findViewById(R.id.rlShareapp);
        rlContact = findViewById(R.id.rlContact);
        rlPrivacy = findViewById(R.id.rlPrivacy);
        rlRestoreKey = findViewById(R.id.rlRestoreKey);


        rlPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startActivityIntent = new Intent(SettingActivity.this, Purchase_Activity.class);
                startActivity(startActivityIntent);

            }
        });


        rlRestoreKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are read at tap time, so a change made on the purchase screen applies on
                // the next tap without recreating this screen.
                if (prefManager.IsLifeTime() && prefManager.IsMonthly() && prefManager.IsYearly()) {
                    Intent recentDeleted = new Intent(SettingActivity.this, RecentDeletedActivity.class);
                    startActivity(recentDeleted);
                } else {
                    Intent startActivityIntent = new Intent(SettingActivity.this, Purchase_Activity.class);
                    startActivity(startActivityIntent);
                }


            }
        });


        rlHowtouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iHowToUse = new Intent(SettingActivity.this, HowToUseActivity.class);
                startActivity(iHowToUse);

            }
        });


        rlHowitwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iHowItWork = new Intent(SettingActivity.this, HowItWorkActivity.class);
                startActivity(iHowItWork);
            }
        });


        rlRateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an active network the store page is not opened; a centred toast is shown
                // instead.
                if (isOnline()) {
                    Intent rateApp = new Intent(
                            Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    // NEW_TASK lets the store listing for this package open in its own task,
                    // outside this app's back stack.
                    rateApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    rateApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rateApp);

                } else {
                    Toast t = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                }
            }
        });


        rlShareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // The shared text carries the store link built from this app's package name.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Authenticator Application. Check it out:http://play.google.com/store/apps/details?id=" + getPackageName());
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(shareIntent, "Share with Friends"));
                } else {
                    Toast t = Toast.makeText(getApplicationContext(),
                            "No Internet Connection..",
                            Toast.LENGTH_SHORT);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                }
            }
        });


        rlContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");

                // If no activity can take the chooser, the exception is caught and the tap does
                // nothing visible.
                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {

                }


            }
        });


        rlPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startActivityIntent = new Intent(getApplicationContext(), PrivacyPolicy.class);
                startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startActivityIntent);
            }
        });


        rlSingleTap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startActivityIntent = new Intent(SettingActivity.this, SingleTap_Activity.class);
                startActivity(startActivityIntent);

            }
        });


        rlDoubleTap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startActivityIntent = new Intent(SettingActivity.this, DoubleTap_Activity.class);
                startActivity(startActivityIntent);

            }
        });


        rlTokenFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gated like the restore row: all three flags true opens the customize screen,
                // anything else opens the purchase screen.
                if (prefManager.IsLifeTime() && prefManager.IsMonthly() && prefManager.IsYearly()) {
                    Intent startActivityIntent = new Intent(SettingActivity.this, TextTokenCustomize_Activity.class);
                    startActivity(startActivityIntent);
                } else {
                    Intent startActivityIntent = new Intent(SettingActivity.this, Purchase_Activity.class);
                    startActivity(startActivityIntent);
                }
            }
        });


        rlTokenWithSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startActivityIntent = new Intent(SettingActivity.this, Splittoken_Activity.class);
                startActivity(startActivityIntent);

            }
        });

    }


    /**
     * A loaded ad is shown, and its dismissal finishes the screen. The ad is shown only while the
     * process is at least STARTED, so a back press while the app is leaving the foreground skips
     * it. With no ad loaded, the screen finishes at once.
     */
    @Override
    public void onBackPressed() {
        // With an ad loaded, the back press itself never finishes; the ad's dismissal callback
        // does.
        if (mInterstitialAd != null) {
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                mInterstitialAd.show(SettingActivity.this);
            }
        } else {
            // finish after super is a no-op in the usual case, as the default back handling
            // already finishes.
            super.onBackPressed();
            finish();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow takes the same path as back, so it can show the ad too.
        onBackPressed();
        return true;
    }


    /**
     * True when an active network exists and reports connected or connecting; no active network
     * gives null and so false.
     */
    public boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }
}
