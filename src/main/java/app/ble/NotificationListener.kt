/*
 * Receives a feature-enabled flag and an integer source value on each change.
 */
package app.ble

interface NotificationListener {
    fun onNotificationChanged(isFeatureEnabled: Boolean, from: Int)
}
