/*
 * Saves display and tap settings in the app-private preferences file "MySharedPref". Each setter
 * writes one key through the editor made in the constructor and calls apply, which updates memory
 * at once and writes to disk in the background. Each getter reads that key and returns a fixed
 * default when it was never set.
 */
package apps.authenticator.two.factor.authentication.SharedPreferencesUtil;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {
    Context context;
    SharedPreferences sharedPreferences;
    /**
     * One editor is reused by every setter, and each setter applies its own change straight away.
     */
    SharedPreferences.Editor myEdit;

    public SharedPrefUtil(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        myEdit = sharedPreferences.edit();
    }

    public void setSingleTapMode(int mode) {
        myEdit.putInt("singleTapMode", mode);
        myEdit.apply();
    }

    public int getSingleTapMode() {
        // Returns 2 when no single-tap mode has been saved.
        return sharedPreferences.getInt("singleTapMode", 2);
    }

    public void setDoubleTapMode(int mode) {
        myEdit.putInt("doubleTapMode", mode);
        myEdit.apply();
    }

    public int getDoubleTapMode() {
        // Returns 1 when no double-tap mode has been saved.
        return sharedPreferences.getInt("doubleTapMode", 1);
    }

    public void setFontSize(float size) {
        myEdit.putFloat("fontSize", size);
        myEdit.apply();
    }

    public float getFontSize() {
        // Returns 22f when no size has been saved.
        return sharedPreferences.getFloat("fontSize", 22f);
    }

    public void setTokenSpace(int tokenspace) {
        myEdit.putInt("tokenSpace", tokenspace);
        myEdit.apply();
    }

    public int getTokenSpace() {
        // Returns 12 when unset.
        return sharedPreferences.getInt("tokenSpace", 12);
    }

    public void setFontColor(String fontcolor) {
        myEdit.putString("fontcolor", fontcolor);
        myEdit.apply();
    }

    public String getFontColor() {
        // Returns the hex string "#000000" when no color has been saved.
        return sharedPreferences.getString("fontcolor", "#000000");
    }

    public void setFontStyle(int fontstyle) {
        myEdit.putInt("fontstyle", fontstyle);
        myEdit.apply();
    }

    public int getFontStyle() {
        // Returns 0 when unset.
        return sharedPreferences.getInt("fontstyle", 0);
    }
}
