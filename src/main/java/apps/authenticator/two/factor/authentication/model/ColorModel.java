package apps.authenticator.two.factor.authentication.model;

/**
 * One colour choice: a "#rrggbb" code and whether it is the selected one.
 */
public class ColorModel {
    private final String colorCode;
    private boolean selected;

    public ColorModel(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getColorCode() {
        return colorCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
