/*
 * Draws a horizontal bar whose fill is progress out of 1000. The constructor reads the two colours
 * and the rounding flag from XML attributes, setProgress stores a value and asks for a redraw, and
 * onDraw paints the full track and then the fill over it.
 */
package apps.authenticator.two.factor.authentication.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import apps.authenticator.two.factor.authentication.R;

/**
 * A horizontal bar filled to progress / 1000 in progressColor over backgroundColor, with round
 * ends when isRounded is set.
 */
public class RoundedHorizontalProgressBar extends View {
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One rectangle reused on every draw, so onDraw allocates nothing.
     */
    private final RectF mRect = new RectF();
    private final boolean mRounded;
    private int mProgress;

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedHorizontalProgress);
        mBackgroundPaint.setColor(a.getColor(R.styleable.RoundedHorizontalProgress_backgroundColor, Color.LTGRAY));
        mProgressPaint.setColor(a.getColor(R.styleable.RoundedHorizontalProgress_progressColor, Color.BLUE));
        // Defaults when the attribute is absent: light grey track, blue fill, rounded ends.
        mRounded = a.getBoolean(R.styleable.RoundedHorizontalProgress_isRounded, true);
        a.recycle();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height as corner radius turns both ends into semicircles.
        float radius = mRounded ? getHeight() / 2f : 0;
        // Reset to full width each draw, because the fill step below overwrites right.
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);
        // Scales progress out of 1000 to pixels: with width 300 and progress 250, right is 300 *
        // 250 / 1000 = 75.
        mRect.right = getWidth() * mProgress / 1000f;
        canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
    }
}
