/*
 * A two-method contract for showing and hiding a loading state.
 */
package app.loading;

public interface LoadingView {
    void showLoading();

    void hideLoading();
}
