/*
 * Receives one callback per content area that AppIndexRouterImpl.dispatch picks from a JSON
 * payload's "id" value; an implementation is registered with the router through attach.
 */
package app.indexing

import com.google.gson.JsonObject

interface AppIndexHandler {

    fun onSpecificMotorcycle(json: JsonObject)

    fun onRides(json: JsonObject)

    fun onMotorcycle(json: JsonObject)

    fun onService(json: JsonObject)

    fun onOwnersManual(json: JsonObject)

    fun onMyDevices(json: JsonObject?)

    fun onNavigation(json: JsonObject?)

    fun onNavigationWeb(json: JsonObject?)

    fun onMiy(json: JsonObject?)

    fun onMore(json: JsonObject?)

    fun onOurWorld(json: JsonObject?)

    fun onDrsa(json: JsonObject?)
}
