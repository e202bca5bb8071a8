package issue;

/**
 * One issue of the service checklist; type is its section (0 general, 1 engine ...).
 */
public class IssueItem {
    public int type;
    private String text;
    private boolean checked;

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
