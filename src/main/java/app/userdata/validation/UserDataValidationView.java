/*
 * Contract a screen implements for the user data validation flow. Through it the screen shows
 * progress, vehicle and profile details, status dialogs and errors, and a validation popup built
 * from popup model objects.
 */
package app.userdata.validation;

import com.galletor.reprime.ui.userdatavalidation.popup.models.PopupCategory;
import com.galletor.reprime.ui.userdatavalidation.popup.models.PopupField;
import com.galletor.reprime.ui.userdatavalidation.popup.models.PopupItem;

public interface UserDataValidationView {
    public void showProgress();

    public void showDetails(String vehicleDetails, String profileDetails);

    public void showDialog(String title, String message, String status);

    public void showError(String error);

    /**
     * All popup content comes in one call: texts, PopupField and PopupCategory models, a
     * PopupItem, and a flag saying whether user details are available.
     */
    public void showValidationPopup(String title, String message, String profileStatus, PopupField toContact, PopupField identifier, PopupField fiNumber, PopupCategory modelSelectionInfo,
                                    PopupItem cellClickListener, String textViewClickListener, String submitInfoText, String details, boolean isUserDetailsAvailable);

    /**
     * This is declared on the interface so callers holding only this type can trigger the view's
     * teardown.
     */
    public void onDestroy();
}
