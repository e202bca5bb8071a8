/*
 * Loads spare-part details by SKU. load shows the loading state and asks the repository, passing
 * itself as the callback; onSuccess or onError then hides loading and shows the details or the
 * error.
 */
package app.loader;

import app.api.model.SparePartDetails;
import app.contract.SparePartDetailsCallback;
import app.repository.SparePartDetailsRepository;
import app.view.SparePartDetailsView;

public class LoadingCallback implements SparePartDetailsCallback {

    private SparePartDetailsView view;
    private SparePartDetailsRepository repository;

    public LoadingCallback(SparePartDetailsView view, SparePartDetailsRepository object) {
        this.view = view;
        this.repository = object;
    }

    @Override
    public void onError(String error) {
         if (view != null) {
            view.hideLoading();
            view.showDetailsError(error);
        }
    }

    @Override
    public void onSuccess(SparePartDetails details) {
        if (view != null) {
            view.hideLoading();
            view.showSparePartDetails(details);
        }
    }

    public void load(String sku) {
        // With a null view the fetch still runs, and only the UI calls are skipped.
        if (view != null) {
            view.showLoading();
        }
        repository.fetchSparePartDetails(sku, this);
    }
}
