/*
 * UI hooks for subtitle, error, toast, loading state and clearing the selection.
 */
package app.callbacks;

public interface ChecklistCallback {

    void setSubtitle(String subTitle);

    void showError(String error);

    void showToast(String message);

    void setLoading(boolean isLoading);

    void clearSelection();
}
