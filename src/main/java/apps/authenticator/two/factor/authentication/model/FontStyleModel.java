package apps.authenticator.two.factor.authentication.model;

/**
 * One font choice: an R.font id and whether it is the selected one.
 */
public class FontStyleModel {
    private final int typeFace;
    private boolean selected;

    public FontStyleModel(int typeFace) {
        this.typeFace = typeFace;
    }

    public int getTypeFace() {
        return typeFace;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
