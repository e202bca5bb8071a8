/*
 * Routes an incoming JSON payload to one AppIndexHandler callback by comparing the payload's "id"
 * string with the version strings of AppIndexType. A handler must be attached before dispatch; it
 * is held in a lateinit field, and the last matched type is recorded in currentType. Any exception
 * raised while routing is caught and logged rather than thrown, including a missing handler or an
 * "id" that can't be read as a string.
 */
package app.indexing

import app.ui.AppLog
import com.google.gson.JsonObject

class AppIndexRouterImpl : AppIndexRouter {

    private val tag = AppIndexRouterImpl::class.java.simpleName
    private var currentType = AppIndexType.NONE
    /**
     * Set only through attach; reading it before then throws, and dispatch catches and logs that.
     */
    lateinit var appIndex: AppIndexHandler

    init {
        println(tag + "App Indexing Invoked.")
    }

    override fun dispatch(json: JsonObject?) {
        try {
            val standardVersion=AppIndexType.NONE.version
            // A null payload, or one without an "id" key, is ignored silently, so every callback
            // below receives a non-null object.
            if (json != null) {
                when {
                    json.has("id") -> {
                        // Gson's asString throws when the value cannot be read as a string; the
                        // catch below logs that case.
                        val notificationType = json.get("id").asString
                        // Branches are tested in order and the first match wins. Most accept both
                        // a dotted version and a legacy number: "14.01" and "1" both reach
                        // onRides, "2" reaches onOurWorld and "2.01" reaches onMotorcycle. An id
                        // that matches nothing, such as "0.0", triggers no callback.
                        when {
                            notificationType == AppIndexType.RIDES.version || notificationType == AppIndexType.RIDES_LEGACY.version -> {
                                currentType = AppIndexType.RIDES
                                appIndex.onRides(json)
                            }

                            notificationType == AppIndexType.OUR_WORLD.version || notificationType == AppIndexType.OUR_WORLD_LEGACY.version -> {
                                currentType = AppIndexType.OUR_WORLD
                                appIndex.onOurWorld(json)
                            }
                            notificationType == AppIndexType.MOTORCYCLE.version || notificationType == AppIndexType.MOTORCYCLE_LEGACY.version -> {
                                currentType = AppIndexType.MOTORCYCLE
                                appIndex.onMotorcycle(json)
                            }
                            notificationType == AppIndexType.MIY.version || notificationType == AppIndexType.MIY_LEGACY.version -> {
                                currentType = AppIndexType.MIY
                                appIndex.onMiy(json)
                            }
                            notificationType == AppIndexType.SPECIFIC_MOTORCYCLE.version || notificationType == AppIndexType.SPECIFIC_MOTORCYCLE_LEGACY.version -> {
                                currentType = AppIndexType.SPECIFIC_MOTORCYCLE
                                appIndex.onSpecificMotorcycle(json)
                            }
                            notificationType == AppIndexType.DRSA.version -> {
                                currentType = AppIndexType.DRSA
                                appIndex.onDrsa(json)
                            }
                            notificationType == AppIndexType.OWNERS_MANUAL.version-> {
                                currentType = AppIndexType.OWNERS_MANUAL
                                appIndex.onOwnersManual(json)
                            }
                            notificationType == AppIndexType.SERVICE.version||notificationType == AppIndexType.SERVICE_LEGACY.version -> {
                                currentType = AppIndexType.SERVICE
                                appIndex.onService(json)
                            }
                            notificationType == AppIndexType.NAVIGATION.version || notificationType == AppIndexType.NAVIGATION_LEGACY.version-> {
                                currentType = AppIndexType.NAVIGATION
                                appIndex.onNavigation(json)
                            }
                            notificationType == AppIndexType.NAVIGATION_WEB.version -> {
                                currentType = AppIndexType.NAVIGATION_WEB
                                appIndex.onNavigationWeb(json)
                            }
                            // This is a prefix test, not equality: "17.01" and any other id
                            // starting with "17" reach onMore, and currentType keeps its previous
                            // value.
                            notificationType.startsWith("17") -> {
                                appIndex.onMore(json)
                            }
                            // "18.01" does not start with "17", so the prefix branch above never
                            // hides this one.
                            notificationType == AppIndexType.MY_DEVICES.version -> {
                                currentType = AppIndexType.MY_DEVICES
                                appIndex.onMyDevices(json)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }

    /**
     * Replaces any previously attached handler, so later dispatch calls go to the new one.
     */
    override fun attach(appIndex: AppIndexHandler) {
        this.appIndex = appIndex
    }
}
