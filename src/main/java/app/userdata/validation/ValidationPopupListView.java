/*
 * Contract for a popup list that shows either categories or items. Categories require an
 * ArrayList, while items accept any List.
 */
package app.userdata.validation;

import com.galletor.reprime.ui.userdatavalidation.popup.models.PopupCategory;
import com.galletor.reprime.ui.userdatavalidation.popup.models.PopupItem;

import java.util.ArrayList;
import java.util.List;

public interface ValidationPopupListView
{
    public void showPopupCategories(ArrayList<PopupCategory> modelSelection);

    public void showPopupItems(List<PopupItem> modelSelection);
}
