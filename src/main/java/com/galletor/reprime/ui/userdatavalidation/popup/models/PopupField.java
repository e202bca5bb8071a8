package com.galletor.reprime.ui.userdatavalidation.popup.models;

/**
 * One field of the user-data validation popup; the country list is stored as a list of these.
 */
public class PopupField {
}
