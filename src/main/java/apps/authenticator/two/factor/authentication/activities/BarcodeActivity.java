/*
 * Scans QR codes from the camera preview. The camera is opened in onResume and released in
 * onPause, while the surface callbacks track the preview surface; the preview starts once both
 * exist, whichever is ready second. Each frame goes to onPreviewFrame, which decodes its luminance
 * with ZXing and returns the first otpauth: text to the caller.
 */
package apps.authenticator.two.factor.authentication.activities;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import apps.authenticator.two.factor.authentication.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * Shows the camera preview and decodes its frames; the first otpauth: text goes back to the
 * caller as "extra_qr" with RESULT_OK.
 */
public class BarcodeActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    Camera mCamera;
    TextView tv_camera_error;
    SurfaceHolder mHolder;
    /**
     * One reader reused for every frame and reset after each decode.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_qr_code_scan_activity);
        tv_camera_error = findViewById(R.id.tv_camera_error);
        SurfaceView surfaceView = findViewById(R.id.camera_surfaceview);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open returns null when there is no back-facing camera and throws when the
            // camera is busy; both cases end in the error text.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            tv_camera_error.setText(R.string.error_camera_open);
            tv_camera_error.setVisibility(View.VISIBLE);
            return;
        }
        mCamera.setPreviewCallback(this);
        // Starts the preview here only if the surface already exists; otherwise surfaceCreated
        // does it.
        if (mHolder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            // The callback is removed before release so no frame reaches a released camera;
            // releasing frees the camera for other apps.
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            tv_camera_error.setText(R.string.error_camera_open);
            tv_camera_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        // Starts the preview here only if onResume already opened the camera.
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so onResume does not try to show the preview on a surface that is gone.
        mHolder = null;
    }

    /**
     * A preview frame is NV21, whose first width x height bytes are the luminance plane.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole frame is used as the crop, with no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            String text = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // Other codes are ignored and scanning continues.
            if (text.startsWith("otpauth:")) {
                setResult(RESULT_OK, new Intent().putExtra("extra_qr", text));
                finish();
            }
        } catch (ReaderException e) {
            // No code in this frame; the next one is tried.
        } finally {
            // Clears the state decodeWithState keeps, so each frame is decoded afresh.
            mReader.reset();
        }
    }
}
