package apps.authenticator.two.factor.authentication.util;

import apps.authenticator.two.factor.authentication.R;
import apps.authenticator.two.factor.authentication.model.ColorModel;
import apps.authenticator.two.factor.authentication.model.FontStyleModel;

import java.util.ArrayList;

/**
 * The fonts and text colours offered for codes. A stored font style is an index into
 * bindFontStyle(), so new fonts go at the end.
 */
public class BindEditing {

    public static ArrayList<FontStyleModel> bindFontStyle() {
        ArrayList<FontStyleModel> list = new ArrayList<>();
        list.add(new FontStyleModel(R.font.roboto_regular));
        list.add(new FontStyleModel(R.font.roboto_bold));
        list.add(new FontStyleModel(R.font.cinzeldecorative));
        list.add(new FontStyleModel(R.font.josefinsans));
        return list;
    }

    public static ArrayList<ColorModel> bindTextColor() {
        ArrayList<ColorModel> list = new ArrayList<>();
        for (String code : new String[]{"#000000", "#ffffff", "#e53935", "#1e88e5", "#43a047", "#fb8c00", "#8e24aa"}) {
            list.add(new ColorModel(code));
        }
        return list;
    }
}
