/*
 * Shows the device's images in a grid and reads a QR code from the one the user taps, returning it
 * only if it is an otpauth: URI. onCreate checks the media-read permission for the running API
 * level. If granted, it queries MediaStore newest first and turns each row id into a content URI.
 * If not, it requests the permission and rebuilds the screen on a grant. A tap decodes the image
 * with ZXing and sets the text as the activity result under "extra_qr". An interstitial ad, loaded
 * when the ad flags allow, is shown when a valid code is picked or back is pressed, and its
 * dismissal finishes the screen.
 */
package apps.authenticator.two.factor.authentication.activities;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.authenticator.two.factor.authentication.Common.AlphaApps_const;
import apps.authenticator.two.factor.authentication.Common.PrefManager;
import apps.authenticator.two.factor.authentication.R;
import apps.authenticator.two.factor.authentication.adapters.ImageListAdapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageListActivity extends AppCompatActivity implements ImageListAdapter.ItemClickListener {
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Below API 33 the legacy storage permission is requested, and from API 33 (TIRAMISU) the
     * images-only media permission is used. The same choice is made in onCreate and
     * requestAppPermission.
     */
    public static String[] permissionBelow33 = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public static String[] permissionAbove33 = {Manifest.permission.READ_MEDIA_IMAGES};
    private static final int PERMISSION_REQUEST_CODE = 1;
    PrefManager prefManager;
    /**
     * Content URIs in newest-first order. A grid position from the adapter indexes straight into
     * this list.
     */
    ArrayList<Uri> arrayList;
    RecyclerView rv_image;
    ImageListAdapter imageListAdapter;
    /**
     * This is null until an ad loads, and again after one is shown or a load fails. Back and
     * selection use null to decide between showing the ad and finishing directly.
     */
    InterstitialAd mInterstitialAd;

    /*function to load interstitial ad*/
    void LoadAD() {
        // The load is asynchronous. Until onAdLoaded runs, mInterstitialAd stays null, so an early
        // back press or pick finishes without an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, AlphaApps_const.INTRESTITIAL_AD_PUB_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                // Both the back path and a successful QR pick end here when an ad
                                // was shown, so dismissing the ad is what closes the screen and
                                // delivers any result already set.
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
                        // On a failed load the field stays null, so back and selection fall
                        // through to finishing immediately.
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagelist);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // The event carries a fixed integer parameter of 6 under its id key.
        params.putInt("AuthenImagelistScreenOpenId", 6);
        mFirebaseAnalytics.logEvent("AuthenImagelistScreenOpen", params);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(getDrawable(R.drawable.toolbar_menu_white_dark_icon));
        prefManager = new PrefManager(this);

        // Interstitials load unless all three purchase flags are true, and only when the AdMob
        // switch is on.
        if (!prefManager.IsLifeTime() || !prefManager.IsMonthly() || !prefManager.IsYearly()) {
            if (AlphaApps_const.isActive_adMob) {
                LoadAD();
            }
        }
        rv_image = findViewById(R.id.rv_image);
        // The grid shows four thumbnails per row.
        rv_image.setLayoutManager(new GridLayoutManager(this, 4));

        // Only _ID is read from the cursor. The other columns are requested but not used to build
        // the list.
        String[] projection = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_ADDED};

        if (hasPermissions(getApplicationContext(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? permissionAbove33 : permissionBelow33)) {
            // Sorting by DATE_ADDED DESC puts the most recently added images first, at position 0.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (null != cursor) {
                arrayList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
                    // Each id is appended to the external images URI. For example, id 42 becomes
                    // that base URI followed by /42, which openInputStream can read later.
                    arrayList.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idColumn)));
                }
                // The cursor is closed once every row has been copied into arrayList.
                cursor.close();
            }

            imageListAdapter = new ImageListAdapter(this, arrayList);
            rv_image.setAdapter(imageListAdapter);
            imageListAdapter.setClickListener(this);
        } else {
            // Without permission, no adapter is set on the grid in this pass; a grant starts the
            // screen again.
            requestAppPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, because a single permission is ever requested.
        // recreate() reruns onCreate, which now passes the permission check and fills the grid.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    @Override
    public void onClick(View view, int position) {
        InputStream inputStream = null;
        try {
            // The tapped position indexes arrayList, which has the same order as the adapter.
            inputStream = getContentResolver().openInputStream(arrayList.get(position));
            // decodeStream returns null for data it cannot decode as an image, which leads to the
            // "Qr Not Found" branch below.
            Bitmap selectedImage = BitmapFactory.decodeStream(inputStream);
            if (selectedImage != null) {
                String qrCodeData = decodeBitmap(selectedImage);
                if (qrCodeData != null) {
                    // Only otpauth: text is accepted. Other barcode text, an image with no barcode
                    // and an undecodable or unreadable image all get the same "Qr Not Found" toast.
                    if (qrCodeData.startsWith("otpauth:")) {
                        Intent returnQr = new Intent();
                        returnQr.putExtra("extra_qr", qrCodeData);
                        // The result is set before the ad is shown, so it is the one returned when
                        // the dismissal callback later calls finish().
                        setResult(RESULT_OK, returnQr);
                        if (mInterstitialAd != null) {
                            // The ad is shown only while the app process is at least STARTED, that
                            // is, visible.
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show(ImageListActivity.this);
                            }
                        } else {
                            finish();
                        }
                    } else {
                        Toast.makeText(this, "Qr Not Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Qr Not Found", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Qr Not Found", Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            // An image that can't be opened any more gets the same toast.
            Toast.makeText(this, "Qr Not Found", Toast.LENGTH_SHORT).show();
        } finally {
            // The stream is closed on every path, including the IOException one. A failure while
            // closing is ignored because the result has already been decided.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private String decodeBitmap(Bitmap bitmap) {
        // One ARGB int per pixel, row by row with a stride equal to the width. For example, a 100
        // by 80 image gives an 8000-element array.
        int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // MultiFormatReader tries the barcode formats it supports. Any exception, including no
            // code being found, is caught and turned into a null return.
            Result result = reader.decode(binaryBitmap);
            return result.getText();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void requestAppPermission() {
        // The request code lets onRequestPermissionsResult recognise this request's answer.
        ActivityCompat.requestPermissions(
                this,
                Build.VERSION.SDK_INT >=
                        Build.VERSION_CODES.TIRAMISU ? permissionAbove33 :
                        permissionBelow33,
                PERMISSION_REQUEST_CODE);
    }

    /**
     * Returns false as soon as one permission is not granted. A null context or a null array skips
     * the check and returns true, as does an empty array.
     */
    public static boolean hasPermissions(@Nullable Context context, @Nullable String[] permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // If an ad is ready, back shows it instead of leaving, and the dismissal callback finishes
        // the screen. Otherwise the screen closes at once.
        if (mInterstitialAd != null) {
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                mInterstitialAd.show(this);
            }
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow takes the same path as back, including the chance of showing the
        // ad.
        onBackPressed();
        return true;
    }
}
