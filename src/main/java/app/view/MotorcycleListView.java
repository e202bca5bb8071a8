/*
 * The screen contract a presenter calls to switch between loading, empty, retry and error states,
 * to show short messages, and to show the list of DealerInfo entries.
 */
package app.view;

import com.galletor.reprime.models.response.firebase.DealerInfo;

import java.util.List;

/**
 * Interface to display the dealer data.
 */
public interface MotorcycleListView {

    void showLoading();

    void hideLoading();

    void showToast(String message);

    void showMessage(String message);

    void showEmptyState();

    void showRetryState();

    void showError(String errorMessage);

    void showMotorcycles(List<DealerInfo> dealerInfoList);
}
