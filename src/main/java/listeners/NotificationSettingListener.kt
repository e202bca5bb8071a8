package listeners

import model.VehicleSettingItem

/**
 * Told when a notification row (NotificationAdapter) is toggled.
 */
interface NotificationSettingListener {
    fun onNotificationToggled(listName: VehicleSettingItem)
}
