/*
 * Feeds QR codes to both scan paths. The camera test opens the scanner from home, fixes a 640 by
 * 480 preview and pushes one NV21 frame through the camera shadow's preview callback. The image
 * tests register a provider under the "media" authority that serves PNGs the test writes, then tap
 * items in the picker's grid. A readable otpauth code must finish the screen and give home a Shop
 * row; a blank image, a web URL code or an unreadable file must show "Qr Not Found" and keep the
 * picker open.
 */
package apps.authenticator.two.factor.authentication.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import apps.authenticator.two.factor.authentication.AppTest;
import apps.authenticator.two.factor.authentication.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A token from a QR code seen by the camera, or in a picked image.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends AppTest {
    static final String URI = "otpauth://totp/Shop:carol?secret=GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ&issuer=Shop";

    /**
     * Encoding at the requested size maps the code one to one onto frame or image pixels, which
     * the pixel loops below rely on.
     */
    private static BitMatrix qr(String text, int width, int height) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
    }

    @Test
    public void cameraFrameWithQrCodeAddsTheToken() throws Exception {
        startHome();
        home.findViewById(R.id.linScanQr).performClick();
        BarcodeActivity scanner = follow(home, BarcodeActivity.class);
        // The preview size set here must agree with the 640 by 480 layout of the frame built
        // below.
        Camera.Parameters parameters = scanner.mCamera.getParameters();
        parameters.setPreviewSize(640, 480);
        scanner.mCamera.setParameters(parameters);

        // An NV21 frame: the luminance plane of the QR code, then neutral colour.
        BitMatrix matrix = qr(URI, 640, 480);
        // NV21 holds 640 × 480 luminance bytes followed by half as many chroma bytes, so 460 800
        // bytes in total. Luminance is 0 for a set module and 255 otherwise, and every chroma byte
        // is the neutral 128. Index i maps to x = i % 640 and y = i / 640, so i = 641 is pixel (1,
        // 1).
        byte[] frame = new byte[640 * 480 * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) (i >= 640 * 480 ? 128 : matrix.get(i % 640, i / 640) ? 0 : 255);
        }
        shadowOf(scanner.mCamera).invokePreviewCallback(frame);

        assertTrue(scanner.isFinishing());
        back(scanner);
        assertEquals("Shop", text(row(0), R.id.issuer));
    }

    /**
     * The host's media store, holding the images a test puts in it.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, and set by each test before the provider is registered. An image's index is both
         * its row id and the last path segment that openFile parses.
         */
        static File[] images;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row holds the values id, path, name and id, so addRow accepts only a projection
            // of exactly four columns in a matching order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < images.length; i++) {
                cursor.addRow(new Object[]{i, images[i].getPath(), images[i].getName(), i});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The URI's last segment is parsed as an index into images. A file that was never
            // written makes open throw FileNotFoundException, which the picker must handle.
            return ParcelFileDescriptor.open(images[Integer.parseInt(uri.getLastPathSegment())], ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A null matrix gives an all-white 300 by 300 image with no code. The image is written
     * losslessly to the cache directory.
     */
    private File image(String name, BitMatrix matrix) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix != null && matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Measuring and laying out the grid at 1080 by 1920 creates its children. getChildAt counts
     * only laid-out children, so it equals the adapter position only while the first item is at
     * the top.
     */
    private View gridItem(Activity picker, int position) {
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.getChildAt(position);
    }

    @Test
    public void pickedImageWithOtpauthQrAddsTheTokenAndOthersAreRefused() throws Exception {
        // The third image is gone by the time it is tapped.
        MediaStoreProvider.images = new File[]{image("blank.png", null), image("web.png", qr("https://example.com", 300, 300)), new File(context.getCacheDir(), "gone.png"), image("token.png", qr(URI, 300, 300))};
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        startHome();
        home.findViewById(R.id.linUploadPhoto).performClick();
        ImageListActivity picker = follow(home, ImageListActivity.class);

        // The blank image, the web URL code and the missing file must each show the toast and
        // leave the picker open. Toasts are reset on each pass.
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            gridItem(picker, i).performClick();
            assertEquals("Qr Not Found", ShadowToast.getTextOfLatestToast());
            assertFalse(picker.isFinishing());
        }
        gridItem(picker, 3).performClick();
        assertTrue(picker.isFinishing());
        back(picker);
        assertEquals("Shop", text(row(0), R.id.issuer));
    }

    @Test
    public void grantingTheAskedPermissionLoadsTheImages() throws Exception {
        MediaStoreProvider.images = new File[]{image("token.png", qr(URI, 300, 300))};
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ActivityController<ImageListActivity> picker = Robolectric.buildActivity(ImageListActivity.class).setup();
        // Before the grant the grid has no adapter. The test grants exactly the permissions that
        // were asked for, then delivers the result itself with request code 1.
        assertNull(((RecyclerView) picker.get().findViewById(R.id.rv_image)).getAdapter());
        String[] asked = shadowOf(picker.get()).getLastRequestedPermission().requestedPermissions;
        shadowOf(picker.get().getApplication()).grantPermissions(asked);
        picker.get().onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertNotNull(gridItem(picker.get(), 0));
        picker.pause().stop().destroy();
    }
}
