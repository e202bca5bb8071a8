package com.galletor.reprime.ui.userdatavalidation.popup.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The "generalSettings" part of the settings file: the notification settings the app offers.
 */
public class GeneralSettings {
    private List<NotificationSettings> notificationSettingsList = new ArrayList<>();

    public List<NotificationSettings> getNotificationSettingsList() {
        return notificationSettingsList;
    }
}
