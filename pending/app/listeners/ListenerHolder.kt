@file:JvmName("ListenerHolder")

package app.listeners

import appearancesettings.AppearanceSettingsHandler
import vehiclesettings.VehicleSettingsHandler

/**
 * Top-level and null until assigned; callers must null-check before use.
 */
var vehicleHandler: VehicleSettingsHandler?=null
/**
 * Reached from Java as ListenerHolder.getAppearanceHandler().
 */
var appearanceHandler: AppearanceSettingsHandler? = null
