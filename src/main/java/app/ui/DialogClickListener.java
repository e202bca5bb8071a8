/*
 * A callback pair for a dialog's positive and negative button presses.
 */
package app.ui;

public interface DialogClickListener {

    void onPositiveClicked();

    void onNegetiveClicked();

}
