/*
 * Presenter that wraps a vehicle health request in a loading indicator on the screen. It asks the
 * interactor for data and, as the callback, routes the reply back to the view.
 */
package app.vehiclehealth.presenter;

import callback.VehicleHealthCardCallback;
import screen.VehicleHealthScreen;
import interactor.VehicleHealthCardInteractor;

public class VehicleHealthCardPresenter implements VehicleHealthCardCallback {
    private final String tag = "VehicleHealthCardPresenter";
    private VehicleHealthScreen view;
    private VehicleHealthCardInteractor interactor;

    public VehicleHealthCardPresenter(VehicleHealthScreen view, VehicleHealthCardInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onSuccess(String result) {
        view.hideLoading();
        view.showVehicleHealth(result);
    }

    @Override
    public void onError(String errorMsg) {
        view.hideLoading();
        view.showError(errorMsg);
    }

    /**
     * The presenter passes itself to the interactor, so the interactor answers through onSuccess
     * or onError, and either one clears the loading shown here.
     */
    public void loadVehicleHealth(String countryCode, String chassisNumber, String engineNumber) {
        view.showLoading();
        interactor.fetchVehicleHealth(this, countryCode, chassisNumber, engineNumber);
    }
}
