package model

/**
 * One row of a settings list: the label shown and the setting id it stands for.
 */
class VehicleSettingItem(val name: String, val id: String)
