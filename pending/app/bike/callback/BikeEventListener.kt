/*
 * Callback contract through which a bike's connection data reaches a listener, one method per
 * changing field, each given the new value; title, address, pin and status may arrive as null, the
 * others never.
 */
package app.bike.callback

import app.bike.BikeStatus
import com.galletor.reprime.ui.home.connected.motorcycle.model.BikeInfo
import com.galletor.reprime.ui.home.connected.motorcycle.model.MotorcycleModel

interface BikeEventListener {
  fun onTitleChanged(title: String?)
  fun onSubtitleChanged(subtitle: String)
  fun onAddressChanged(address: String?)
  fun onNameChanged(name: String)
  fun onPinChanged(pin: String?)
  fun onStatusChanged(status: BikeStatus?)
  fun onBikeInfoChanged(bikeInfo: BikeInfo)
  fun onVinChanged(vin: String)
  fun onModelChanged(model: String)
  fun onRideModeChanged(rideMode: MotorcycleModel.DeviceInfo)
}
