package apps.authenticator.two.factor.authentication.util.color;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import java.util.Locale;

/**
 * A round icon showing a label's first letter on a colour taken from the label, so the same label
 * always gets the same colour.
 */
public class ColorIcon {
    private static final int[] COLORS = {0xffe53935, 0xff8e24aa, 0xff3949ab, 0xff039be5, 0xff00897b, 0xff7cb342, 0xfff4511e, 0xff6d4c41};
    private final String mLetter;
    private final int mColor;

    public ColorIcon(String label) {
        mLetter = label.substring(0, 1).toUpperCase(Locale.getDefault());
        mColor = COLORS[Math.abs(label.hashCode() % COLORS.length)];
    }

    public void apply(TextView view) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(mColor);
        view.setBackground(circle);
        view.setTextColor(Color.WHITE);
        view.setText(mLetter);
    }
}
