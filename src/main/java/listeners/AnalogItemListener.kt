package listeners

/**
 * Told when a row of a capped multi-choice settings list (MyVehicleAdapter) is checked or
 * unchecked, and whether the cap was hit.
 */
interface AnalogItemListener {
    fun onVehicleSelected(listName: String)
    fun onVehicleDeselected(listName: String)
    fun onMaxLimitReached(isMaximumLimit: Boolean)
}
