package com.galletor.reprime.ui.userdatavalidation.popup.models;

/**
 * One choice listed in the user-data validation popup.
 */
public class PopupItem {
}
