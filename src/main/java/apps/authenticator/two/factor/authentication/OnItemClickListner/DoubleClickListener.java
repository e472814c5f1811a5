package apps.authenticator.two.factor.authentication.OnItemClickListner;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Tells single taps from double taps: a second tap within DOUBLE_TAP_TIMEOUT ms calls
 * onDoubleClick, otherwise onSingleClick runs once that time has passed.
 */
public abstract class DoubleClickListener implements View.OnClickListener {
    public static final long DOUBLE_TAP_TIMEOUT = 300;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPending;
    private final Runnable mSingleClick = new Runnable() {
        @Override
        public void run() {
            mPending = false;
            onSingleClick();
        }
    };

    @Override
    public void onClick(View v) {
        if (mPending) {
            mHandler.removeCallbacks(mSingleClick);
            mPending = false;
            onDoubleClick();
        } else {
            mPending = true;
            mHandler.postDelayed(mSingleClick, DOUBLE_TAP_TIMEOUT);
        }
    }

    public abstract void onSingleClick();

    public abstract void onDoubleClick();
}
