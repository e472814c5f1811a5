/*
 * Runs the home screen: it places a MainFragment in the frame and wires buttons that open the QR
 * scanner, manual key entry, image picker, settings and purchase screens, plus backup and exit
 * dialogs. Scanner and image-picker results come back through onActivityResult and are posted on
 * the shared event bus as a TokenEvent carrying the scanned text. Backup and restore go through
 * the TokenOperationHandler registered with setTokenOperationHandler, so that call must come
 * before either dialog row is used. Permissions are asked two ways: the full set through
 * ActivityCompat on resume, and the camera alone through Dexter, whose answers reach this
 * activity's PermissionListener callbacks.
 */
package apps.authenticator.two.factor.authentication;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import apps.authenticator.two.factor.authentication.Common.AlphaApps_const;
import apps.authenticator.two.factor.authentication.Common.PrefManager;
import apps.authenticator.two.factor.authentication.Common.Purchase_Activity;
import apps.authenticator.two.factor.authentication.activities.AddSetupKeyActivity;
import apps.authenticator.two.factor.authentication.activities.BarcodeActivity;
import apps.authenticator.two.factor.authentication.activities.BaseActivity;
import apps.authenticator.two.factor.authentication.activities.ImageListActivity;
import apps.authenticator.two.factor.authentication.activities.SettingActivity;
import apps.authenticator.two.factor.authentication.events.TokenEvent;
import apps.authenticator.two.factor.authentication.fragments.MainFragment;
import apps.authenticator.two.factor.authentication.fragments.TokenOperationHandler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class HomeMainActivity extends BaseActivity implements PermissionListener {

    /**
     * Fragment currently shown in R.id.frame, kept so onSaveInstanceState can store it under the
     * "fragment" key that onCreate reads back.
     */
    private Fragment mFragment;
    /**
     * Receives backup and restore requests. It is null until setTokenOperationHandler runs, and
     * takeBackup and takeRestore call it directly, so it must be set before either runs.
     */
    private TokenOperationHandler mTokenHandler;
    Activity activity;
    RelativeLayout adContainer;
    ImageView imgSetting,imgbackup,imgAds;
    Context context;
    LinearLayout linScanQr, linAddManual, linUploadPhoto;
    PrefManager prefManager;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Held per instance, so it starts false again whenever the activity is recreated.
     */
    boolean permissionsAsked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity1);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt( "AuthenHomeScreenOpenId", 2);
        mFirebaseAnalytics.logEvent("AuthenHomeScreenOpen", bundle);
        activity = this;
        context=this;
        prefManager=new PrefManager(this);

        adContainer = findViewById(R.id.adView);

        // This is the same purchase test used by imgAds, showDialog and Exitdailog. The banner is
        // built in code and added to the adView container, and only when AdMob is switched on in
        // AlphaApps_const.
        if ((!prefManager.IsLifeTime() || !prefManager.IsMonthly() || !prefManager.IsYearly()) && AlphaApps_const.isActive_adMob) {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdView.setAdUnitId(AlphaApps_const.RECTANGLE_BANNER_AD_PUB_ID);
            adContainer.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }

        imgSetting=findViewById(R.id.imgSetting);
        imgbackup=findViewById(R.id.imgbackup);
        imgAds=findViewById(R.id.imgAds);
        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("AuthenHomeCustomizeBtnClickId", view.getId());
                mFirebaseAnalytics.logEvent("AuthenHomeCustomizeBtnClick", bundle);
                Intent i = new Intent(getApplicationContext(), SettingActivity.class);
                // If a SettingActivity is already in this task, the activities above it are closed
                // rather than a further copy being stacked on top.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            }
        });
        imgbackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        imgAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the purchase screen only when the purchase test is true; otherwise the tap
                // does nothing.
                if (!prefManager.IsLifeTime() || !prefManager.IsMonthly() || !prefManager.IsYearly()) {
                    Intent intent=new Intent(HomeMainActivity.this, Purchase_Activity.class);
                    startActivity(intent);
                }

            }
        });

        linScanQr = findViewById(R.id.linScanQr);
        linAddManual = findViewById(R.id.linAddManual);
        linUploadPhoto = findViewById(R.id.linUploadPhoto);

        linScanQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("AuthenHomeQrScanBtnClickId", view.getId());
                mFirebaseAnalytics.logEvent("AuthenHomeQrScanBtnClick", bundle);
                Intent i = new Intent(getApplicationContext(), BarcodeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The scanner and the image list share this request code, so onActivityResult
                // treats a result from either one the same way, reading its "extra_qr" text.
                startActivityForResult(i, 0x011b);

            }
        });
        linAddManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("AuthenHomeAddKeyBtnClickId", view.getId());
                mFirebaseAnalytics.logEvent("AuthenHomeAddKeyBtnClick", bundle);
                Intent i = new Intent(HomeMainActivity.this, AddSetupKeyActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        linUploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("AuthenHomeImageScanBtnClickId", view.getId());
                mFirebaseAnalytics.logEvent("AuthenHomeImageScanBtnClick", bundle);
                Intent i = new Intent(getApplicationContext(), ImageListActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(i, 0x011b);
            }
        });

        // Reattaches a Dexter permission request that was left running when the activity was
        // recreated, so its answer still reaches this listener.
        Dexter.continuePendingRequestIfPossible(this);

        // On a fresh start a new MainFragment is built with false. After recreation, the fragment
        // saved by onSaveInstanceState is fetched instead, so its state is kept rather than
        // replaced.
        final Fragment fragment = savedInstanceState != null ? getSupportFragmentManager().getFragment(savedInstanceState, "fragment") : MainFragment.createInstance(false);
        setFragment(fragment);


        // The registration token is only written to the log. The task completes asynchronously,
        // after onCreate has returned.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("Main", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // Log the token
                        Log.d("Main", getString(R.string.msg_token_fmt, token));

                    }
                });
    }

    /**
     * Replaces whatever is in R.id.frame. commit schedules the transaction rather than running it
     * at once, while mFragment is updated immediately.
     */
    public void setFragment(final Fragment fragment) {
        mFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "fragment", the key that onCreate reads back on recreation.
        getSupportFragmentManager().putFragment(outState, "fragment", mFragment);
    }

    /**
     * Starts the activity with the given request code; the code argument is not used.
     */
    @Override
    public void revealActivityForResult(int code, Intent i, int requestCode) {
        startActivityForResult(i,requestCode);
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        if (!response.getPermissionName().equals(Manifest.permission.CAMERA)) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    AlphaApps_const.getBus();
                }
            });
        }
    }

    /**
     * Dexter is asked only for CAMERA, by requestCameraAction, so a denial here always shows the
     * camera error.
     */
    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        Toast toast = Toast.makeText(HomeMainActivity.this, R.string.error_permission_camera, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        Toast toast = Toast.makeText(HomeMainActivity.this, R.string.error_permission_camera, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // The request goes on to the system's dialog, which ends it.
        token.continuePermissionRequest();
    }


    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then gives null.
     * Returns true while a connection is still being set up as well as once it is up.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled scan or pick ends here without any event.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 0x011b: {
                        // Posting to a Handler made on the main thread runs the bus post after
                        // onActivityResult returns; intent is final so the Runnable can read it
                        // then. The text is whatever "extra_qr" holds, or null if the result
                        // carried none.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                String qrText=intent.getStringExtra("extra_qr");
                                AlphaApps_const.getBus().post(new TokenEvent(qrText));
                            }
                        });
                        break;
                    }
                    default:
                        break;
                }
                break;
            case Activity.RESULT_FIRST_USER:
                switch (requestCode) {
                    case 0x011b: {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        break;
                    }
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Called by the fragment that carries out backup and restore; a later call replaces the
     * earlier handler.
     */
    public void setTokenOperationHandler(final TokenOperationHandler handler) {
        mTokenHandler = handler;
    }

    private void requestAppPermission() {

        // From API 33 (TIRAMISU), READ_MEDIA_IMAGES takes the place of the two external-storage
        // permissions. This request goes through ActivityCompat, not Dexter.
        ActivityCompat.requestPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? permissionAbove33 : permissionBelow33, PERMISSION_REQUEST_CODE);
    }

    /**
     * Asked for below API 33. hasPermissions needs every entry granted, so the order of entries
     * does not matter.
     */
    public static String[] permissionBelow33 = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static String[] permissionAbove33 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA,
    };
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * True only when every listed permission is granted, stopping at the first one missing. A null
     * context, a null array or an empty array also gives true, so onResume then makes no request.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Skips the call while another Dexter request is in progress. The answer arrives at
     * onPermissionGranted, onPermissionDenied or onPermissionRationaleShouldBeShown.
     */
    public void requestCameraAction() {
        if (!Dexter.isRequestOngoing()) {
            Dexter.checkPermission(this, Manifest.permission.CAMERA);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, but a missing permission is asked for once per screen, so
        // the resume that follows a denial doesn't ask again.
        if (!permissionsAsked && !hasPermissions(getApplicationContext(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? permissionAbove33 : permissionBelow33)) {
            permissionsAsked = true;
            requestAppPermission();
        }
    }

    /**
     * Back never closes the screen directly; only the exit dialog's yes row calls finish.
     */
    @Override
    public void onBackPressed() {
        Exitdailog();
    }


    /**
     * Needs mTokenHandler to have been set through setTokenOperationHandler first.
     */
    public void takeBackup() {
        mTokenHandler.onTokenBackupRequested();
    }

    public void takeRestore() {
        mTokenHandler.onBackupRestoreRequested();
    }

    /**
     * A new dialog is built on each tap of imgbackup. setCancelable(true) lets back or an outside
     * tap close it.
     */
    public void showDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_backup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        RelativeLayout rlBackup = dialog.findViewById(R.id.rlBackup);
        RelativeLayout rlRestore = dialog.findViewById(R.id.rlRestore);
        ImageView keyb = dialog.findViewById(R.id.keyb);
        ImageView keyr = dialog.findViewById(R.id.keyr);

        // The key icons mark both rows as paid. They show when the purchase test is true, and in
        // that case a tapped row opens Purchase_Activity instead of running its action.
        if (!prefManager.IsLifeTime() || !prefManager.IsMonthly() || !prefManager.IsYearly()) {
            keyb.setVisibility(View.VISIBLE);
            keyr.setVisibility(View.VISIBLE);
        } else {
            keyb.setVisibility(View.GONE);
            keyr.setVisibility(View.GONE);
        }
        rlBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is dismissed first in both branches, so it does not stay open under
                // the purchase screen or the handler's work.
                if (!prefManager.IsLifeTime() || !prefManager.IsMonthly() || !prefManager.IsYearly()) {
                    dialog.dismiss();
                    Intent i = new Intent(HomeMainActivity.this, Purchase_Activity.class);
                    startActivity(i);
                } else {
                    dialog.dismiss();
                    takeBackup();
                }
            }
        });
        rlRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!prefManager.IsLifeTime() || !prefManager.IsMonthly() || !prefManager.IsYearly()) {
                    dialog.dismiss();
                    Intent i = new Intent(HomeMainActivity.this, Purchase_Activity.class);
                    startActivity(i);
                } else {
                    dialog.dismiss();
                    takeRestore();
                }
            }
        });
        MaterialButton btncancel = dialog.findViewById(R.id.btnCancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * A new dialog is built on each back press. An outside tap does not close it, so the user must
     * pick rate, yes or no.
     */
    public void Exitdailog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);


        LinearLayout lin_rate = dialog.findViewById(R.id.lin_rate);
        LinearLayout lin_yes = dialog.findViewById(R.id.lin_yes);
        LinearLayout lin_no = dialog.findViewById(R.id.lin_no);
        // This container comes from the dialog layout and hides the activity field of the same
        // name.
        RelativeLayout adContainer = dialog.findViewById(R.id.adView);

        if ((!prefManager.IsLifeTime() || !prefManager.IsMonthly() || !prefManager.IsYearly()) && AlphaApps_const.isActive_adMob) {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdView.setAdUnitId(AlphaApps_const.RECTANGLE_BANNER_AD_PUB_ID);
            adContainer.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }

        lin_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store page opens only when a network is up or coming up; in either case the
                // dialog then closes.
                if (isOnline()) {
                    Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    rate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK starts the store page in its own task, apart from this app's back
                    // stack.
                    rate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rate);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                dialog.dismiss();
            }
        });

        lin_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();

            }
        });

        lin_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // If show throws, the dialog is dismissed and the back press has no visible effect.
        try {
            dialog.show();
        } catch (Exception e) {

            dialog.dismiss();
        }

    }

}
