/*
 * Declares a single refresh callback for components that can reload their content.
 */
package app.refresh;

public interface Refreshable {
    void refresh();
}
