/*
 * Holds one navigation update for HexMessageBuilder. Most of the -1, 0 and null defaults are
 * values the builder treats as absent and leaves out of the frame.
 */
package app.remote

import app.welnovel.EtaValue
import app.welnovel.TimeParts

class NavInfo {
    var roadName: String? = null
    var primaryTurn = -1
    var secondaryTurn = -1
    var laneInfo = -1
    var primaryDistance = 0
    var primaryDistanceUnit = 0
    var secondaryDistance = 0
    var secondaryDistanceUnit = 0
    var eta: EtaValue? = null
    var totalDistance = 0
    var remainingTime = 0
    var decimalNotation: String? = null
    var weatherId = 0
    var arrivalTime: TimeParts? = null
    var metric = false
    var rerouting = false
}
