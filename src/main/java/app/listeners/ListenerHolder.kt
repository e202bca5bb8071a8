/*
 * Keeps two nullable handler references as mutable top-level variables shared across the package.
 */
@file:JvmName("ListenerHolder")

package app.listeners

import handlers.AppearanceSettingsHandler
import settings.VehicleSettingsHandler

var vehicleHandler: VehicleSettingsHandler?=null
var appearanceHandler: AppearanceSettingsHandler? = null
