package com.galletor.reprime.ui.home.navigation.fragment

import android.Manifest
import android.content.Context
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.RoutePlanViewModel
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import java.util.Locale
import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import app.databinding.FragmentRouteBinding
import app.databinding.RouteSettingsBinding2
import app.databinding.SearchBindingBase
import app.nav.util.NavigationUtils
import app.viewmodel.RouteWaypoint
import app.welnovel.WelnoVelLocations
import com.rena.galletor.reprime.R
import org.robolectric.shadows.ShadowAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.location.Geocoder
import app.viewmodel.ClusterViewModel
import preferences.ConfigurationPrefManager

/**
 * From the navigation home the rider searches a place, picks it and taps navigate (NavigationHomeFragment.onNavigationClick,
 * the home's Directions to RouteFragment); the route starts at the current location (the fix given to the
 * LocationManager), stops are added before the destination, and the navigator stand-in measures each leg.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RoutePlanTest.CountryGeocoder::class])
class RoutePlanTest {
    /** Every Geocoder the app makes places the device in [country] (ShadowGeocoder answers per instance). */
    @Implements(Geocoder::class)
    class CountryGeocoder {
        companion object { var country = "IN" }

        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) =
            listener.onGeocode(listOf(Address(Locale.ENGLISH).apply { countryCode = country }))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun freshStores() { // a fresh process: the preference stores keep their instance in a static field
        for (store in listOf(flags.FeatureFlags::class.java, preferences.PreferenceHelper::class.java, ConfigurationPrefManager::class.java))
            org.robolectric.util.ReflectionHelpers.setStaticField(store, "instance", null)
        // and the navigator stand-in its one navigator, bound to the previous application's LocationManager
        org.robolectric.util.ReflectionHelpers.setStaticField(com.google.android.libraries.navigation.NavigationApi::class.java, "navigator", null)
    }

    private fun place(name: String, lat: Double, lng: Double): Place =
        Place.builder().setId(name).setName(name).setLatLng(LatLng(lat, lng)).setTypes(listOf(Place.Type.GEOCODE)).build()

    /** The rider at Bengaluru searches the destination and taps navigate on the home (SearchDestinationTest.routeTo). */
    private fun openRoute(country: String, query: String): Pair<REHomeActivity, RouteFragment> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        CountryGeocoder.country = country
        val home = Robolectric.buildActivity(REHomeActivity::class.java).setup().get()
        idle()
        repeat(2) { // the legal disclaimer's OK, then the map terms' Accept (asked only once)
            ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
            idle()
        }
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 12.9716; longitude = 77.5946; time = 1 }
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.simulateLocation(here)
        idle()
        val route = SearchDestinationTest.routeTo(home, query)
        locations.simulateLocation(Location(here).apply { time = 2 }) // the fix the route screen asks for
        idle()
        return home to route
    }

    @Test
    fun routeFromHereGetsAStopAndLegTimes() {
        val (home, route) = openRoute("IN", "Mysore")
        val plan = ViewModelProvider(home).get(RoutePlanViewModel::class.java)
        // the route starts at the rider's position, and is measured at once: 126 km to Mysore Palace
        assertEquals(listOf(null, "Mysore Palace"), plan.recentPlaces.map { it.name })
        assertEquals(126.0, route.navigator!!.getTimeAndDistanceList()!!.single().meters / 1000.0, 1.5)
        assertEquals(listOf("Your location", "Mysore Palace"), sheetRows(home).map { it.first }) // the route sheet's rows
        val addStop = route.requireView().findViewById<View>(R.id.add_stop_button)!!
        assertEquals(View.VISIBLE, addStop.visibility)
        addStop.performClick(); idle() // Add waypoint
        route.onPlaceSelected(place("Mandya", 12.5218, 76.8951), null); idle()

        // the stop goes before the destination, a new empty row waits for the next one
        assertEquals(listOf(null, "Mandya", null, "Mysore Palace"), plan.recentPlaces.map { it.name })
        // legs from the current location (Bengaluru): about 91 km to Mandya, 126 km in all to Mysore Palace
        val legs = route.navigator!!.getTimeAndDistanceList()!!
        assertEquals(91.0, legs[0].meters / 1000.0, 1.5)
        assertEquals(126.3, legs[1].meters / 1000.0, 1.5)
        assertTrue(legs[0].seconds in 1 until legs[1].seconds)
        // the route's duration reads as hours and minutes of the whole route (3 h 9 min at the stand-in's 40 km/h)
        val minutes = legs[1].seconds / 60
        assertEquals("Duration ${minutes / 60} hr ${minutes % 60} min",
            route.requireView().findViewById<android.widget.TextView>(com.rena.galletor.reprime.R.id.duration)!!.text.toString())
    }

    @Test
    fun aNewRouteAfterAnAddWaypointLeftWithoutDoneStartsAtTheRider() {
        val (home, route) = openRoute("IN", "Mysore")
        route.requireView().findViewById<View>(R.id.add_stop_button)!!.performClick(); idle() // Add waypoint, no Done
        route.requireView().findViewById<View>(R.id.startIcon)!!.performClick(); idle() // the header's Back
        val next = SearchDestinationTest.routeTo(home, "Nandi Hills")
        assertEquals(listOf(null, "Nandi Hills"), ViewModelProvider(home).get(RoutePlanViewModel::class.java).recentPlaces.map { it.name })
        assertEquals(1, next.navigator!!.getTimeAndDistanceList()!!.size) // measured from the rider
    }

    @Test
    fun noMoreThanTwentyFiveStops() {
        val (home, route) = openRoute("IN", "Mysore")
        val plan = ViewModelProvider(home).get(RoutePlanViewModel::class.java)
        repeat(30) { route.onAddWaypointClicked(null); idle() }
        assertEquals(25, plan.recentPlaces.size)
        assertEquals("Mysore Palace", plan.recentPlaces.last().name)
    }

    @Test
    fun twoWheelerRoutingOnlyInTheConfiguredCountries() {
        // the rider chose two-wheeler routing in the route settings (travel mode 3)
        ConfigurationPrefManager.getInstance(RuntimeEnvironment.getApplication()).clusterValue = 3
        for ((country, offered) in listOf("IN" to true, "DE" to false)) {
            val (home, _) = openRoute(country, "Mysore")
            idle()
            assertEquals(country, offered, ViewModelProvider(home).get(ClusterViewModel::class.java).pendingLive.value)
            assertEquals(country, if (offered) 3 else 0, ConfigurationPrefManager.getInstance(home).travelMode)
        }
    }

    /** The rider at Bengaluru picks, under the search's recent routes, a route ridden before (SearchDestinationTest). */
    private fun openRecentRoute(vararg stops: RouteWaypoint): REHomeActivity {
        val home = NavigationHomeOpenTest.launchHome()
        WelnoVelLocations.addWelnoVel(stops.toList(), home, false)
        repeat(2) { NavigationHomeOpenTest.answer(AlertDialog.BUTTON_POSITIVE) } // disclaimer, navigation terms
        shadowOf(home.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 12.9716; longitude = 77.5946; time = System.currentTimeMillis() })
        SearchDestinationTest.primary(home).requireView().findViewById<View>(R.id.labelFirst)!!.performClick(); idle()
        val search = DataBindingUtil.getBinding<SearchBindingBase>(SearchDestinationTest.primary(home).requireView())!!
        SearchDestinationTest.row(search.recentRoutesList, 0).performClick()
        RoutesPath.await { RoutesPath.screen(home) is RouteFragment }
        return home
    }

    private fun routeScreen(home: REHomeActivity) = DataBindingUtil.findBinding<FragmentRouteBinding>(RoutesPath.screen(home).requireView())!!

    /** The route sheet's rows (RouteDetailsAdapter), laid out: each place's name and the distance shown under it. */
    private fun sheetRows(home: REHomeActivity): List<Pair<String, String>> {
        val list = routeScreen(home).routeHeader.stepsList
        return (0 until (list.adapter?.itemCount ?: 0)).map { RoutesPath.row(list, it) }.map {
            it.findViewById<TextView>(R.id.placeName)!!.text.toString() to (it.findViewById<TextView>(R.id.distance)?.text ?: "").toString()
        }
    }

    @Test
    fun theRouteSheetListsEachStopWithItsLegWhileAStopIsPicked() {
        val home = openRecentRoute(RouteWaypoint(12.5218, 76.8951, "Mandya", ""),
            RouteWaypoint(13.3702, 77.6835, "Nandi Hills", "stub-nandi-hills"),
            RouteWaypoint(12.3052, 76.6552, "Mysore Palace", "stub-mysore-palace"))
        val stops = routeScreen(home).destinationsRecyclerview
        // the last stop removed in the stops list: an empty row waits for the next stop before the new last one
        RoutesPath.row(stops, 3).findViewById<View>(R.id.endIcon)!!.performClick(); idle() // the route's answer comes before the next frame
        RoutesPath.await { sheetRows(home).map { it.first } == listOf("Your location", "Mandya", "Nandi Hills") }
        // the empty row picked and a place searched for it
        RoutesPath.row(stops, 2).findViewById<View>(R.id.routeLabel)!!.performClick()
        RoutesPath.await { RoutesPath.screen(home) is SearchFragment }
        val search = DataBindingUtil.getBinding<SearchBindingBase>(RoutesPath.screen(home).requireView())!!
        search.searchEditText.setText("Mysore"); idle()
        SearchDestinationTest.row(search.searchResultsList, 0).performClick()
        RoutesPath.await { RoutesPath.screen(home) is RouteFragment }
        val legs = { (RoutesPath.screen(home) as RouteFragment).navigator!!.getTimeAndDistanceList()!! }
        RoutesPath.await { legs().size == 3 && sheetRows(home).size == 4 }
        // each stop's row shows the leg that ends there
        assertEquals(listOf("Mandya", "Mysore Palace", "Nandi Hills").zip(legs().map { NavigationUtils.formatDistance(it.meters) }),
            sheetRows(home).drop(1))
    }

    /** The route screen hides the home's top bar; however the route is left, the home shows it, and its My routes opens My routes. */
    @Test
    fun theHomesTopBarIsBackAfterARoute() {
        val (home, _) = openRoute("IN", "Mysore")
        val leave = listOf<() -> Unit>(
            { routeScreen(home).navigationContent.startIcon.performClick() }, // the header's Back
            { home.onBackPressedDispatcher.onBackPressed() }, // the phone's back
            { routeScreen(home).navigationContent.endIcon.performClick() // route settings, their Back
              RoutesPath.await { RoutesPath.screen(home) is RouteSettingsFragment }
              DataBindingUtil.findBinding<RouteSettingsBinding2>(RoutesPath.screen(home).requireView())!!.imageView.performClick() })
        for (way in leave) {
            if (RoutesPath.screen(home) !is RouteFragment) SearchDestinationTest.routeTo(home, "Mysore")
            assertFalse(RoutesPath.topBar(home).isShown)
            way()
            RoutesPath.await { RoutesPath.screen(home) is NavigationHomeFragment }
            assertTrue(RoutesPath.topBar(home).isShown)
        }
        RoutesPath.openMyRoutes(home, 0)
    }

    /** Where two-wheeler routing is not offered, route settings hide the route mode (title and buttons), not the projection quality. */
    @Test
    fun routeSettingsHideTheRouteModeWhereTwoWheelerRoutingIsNotOffered() {
        for ((country, offered) in listOf("IN" to true, "DE" to false)) {
            val (home, _) = openRoute(country, "Mysore")
            routeScreen(home).navigationContent.endIcon.performClick()
            RoutesPath.await { RoutesPath.screen(home) is RouteSettingsFragment }
            val settings = DataBindingUtil.findBinding<RouteSettingsBinding2>(RoutesPath.screen(home).requireView())!!
            RoutesPath.await { settings.labelThird.isShown == offered } // once the country is known
            assertEquals(country, listOf(offered, offered, true, true),
                listOf(settings.labelThird, settings.radioGroupFirst, settings.labelFirst, settings.radioGroupSecond).map { it.isShown })
        }
    }

    @Test
    fun routeSettingsOpenFromTheRouteScreenShowingTheStoredOptions() {
        val home = NavigationHomeOpenTest.launchHome()
        repeat(2) { NavigationHomeOpenTest.answer(AlertDialog.BUTTON_POSITIVE) } // disclaimer, navigation terms
        fun openSettings(): RouteSettingsBinding2 {
            SearchDestinationTest.routeTo(home, "Mysore")
            routeScreen(home).navigationContent.endIcon.performClick()
            RoutesPath.await { RoutesPath.screen(home) is RouteSettingsFragment }
            return DataBindingUtil.findBinding(RoutesPath.screen(home).requireView())!!
        }
        val switches = { b: RouteSettingsBinding2 -> listOf(R.id.tolls, R.id.highways, R.id.ferries, R.id.nightmode,
            R.id.log_maneuver, R.id.send_hex_message, R.id.text_hex_message).map { b.root.findViewById<SwitchCompat>(it)!!.isChecked } }
        var settings = openSettings()
        assertEquals(listOf(false, false, false, false, false, false, false), switches(settings)) // nothing avoided or logged yet
        settings.root.findViewById<SwitchCompat>(R.id.tolls)!!.performClick()
        settings.root.findViewById<SwitchCompat>(R.id.send_hex_message)!!.performClick() // a developer switch
        assertTrue(ConfigurationPrefManager.getInstance(home).avoidTolls)
        settings.imageView.performClick() // back to the navigation home
        RoutesPath.await { RoutesPath.screen(home) is NavigationHomeFragment }
        settings = openSettings()
        assertEquals(listOf(true, false, false, false, false, true, false), switches(settings))
    }
}
