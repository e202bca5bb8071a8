package com.galletor.reprime.ui.userdatavalidation.popup.models;

/**
 * A category of choices in the user-data validation popup (the model selection).
 */
public class PopupCategory {
}
