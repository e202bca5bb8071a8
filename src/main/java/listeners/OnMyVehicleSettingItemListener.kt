package listeners

/**
 * Told when a row of a multi-choice settings list (MyVehicleAdapter2) is toggled, by its label.
 */
interface OnMyVehicleSettingItemListener {
    fun onItemToggled(listName: String)
}
