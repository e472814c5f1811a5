package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' error: a code and a message.
 */
public class AdError {
    private final int mCode;
    private final String mMessage;

    public AdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    @Override
    public String toString() {
        return mCode + ": " + mMessage;
    }
}
