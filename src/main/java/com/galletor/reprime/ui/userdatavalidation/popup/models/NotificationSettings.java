package com.galletor.reprime.ui.userdatavalidation.popup.models;

/**
 * One notification setting of the settings file: its id, whether it is offered and whether it is
 * on by default.
 */
public class NotificationSettings {
    private String textId;
    private boolean isVisible;
    private boolean isSelected;

    public String getTextId() {
        return textId;
    }

    public boolean isIsVisible() {
        return isVisible;
    }

    public boolean isIsSelected() {
        return isSelected;
    }
}
