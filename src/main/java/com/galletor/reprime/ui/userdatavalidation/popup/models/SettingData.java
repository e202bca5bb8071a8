package com.galletor.reprime.ui.userdatavalidation.popup.models;

/**
 * The app's settings as stored under "setting_data" (default_settings.json until first saved).
 */
public class SettingData {
    private GeneralSettings generalSettings = new GeneralSettings();

    public GeneralSettings getGeneralSettings() {
        return generalSettings;
    }
}
