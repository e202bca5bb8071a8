package app.view;

import app.api.model.SparePartDetails;

/** The screen a spare-part lookup reports to. */
public interface SparePartDetailsView {
    void showLoading();

    void hideLoading();

    void showDetailsError(String error);

    void showSparePartDetails(SparePartDetails details);
}
