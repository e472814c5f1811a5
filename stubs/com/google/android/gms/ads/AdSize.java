package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad size: a width and height in dp.
 */
public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * An anchored adaptive banner is as wide as asked and about a sixth of that high.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(android.content.Context context, int width) {
        return new AdSize(width, Math.max(50, width / 6));
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
