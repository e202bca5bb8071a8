package com.galletor.reprime.ui.userdatavalidation.popup.models;

/**
 * An option picked in the user-data validation popup (the selected dealer or vehicle).
 */
public class PopupOption {
}
