/*
 * Pairs a display label, fixed at construction, with a selection flag that can be toggled later.
 */
package app.common.labeled;

public class LabeledFlag {
    private String label;
    private boolean selected;

    public LabeledFlag(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }

    public String getLabel() {
        return label;

    }

    public boolean isSelected() {
        return selected;

    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
