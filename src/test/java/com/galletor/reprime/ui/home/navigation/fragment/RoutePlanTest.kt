package com.galletor.reprime.ui.home.navigation.fragment

import android.content.Context
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.viewmodel.RoutePlanViewModel
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoutePlanTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun probe() {
        val home = Robolectric.buildActivity(REHomeActivity::class.java).setup().get()
        idle()
        println("PROBE frags " + home.supportFragmentManager.fragments)
        val root = home.supportFragmentManager.fragments.filterIsInstance<NavigationRootFragment>().single()
        println("PROBE child " + root.childFragmentManager.fragments)
        val host = root.childFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        val nav = host.childFragmentManager.primaryNavigationFragment
        println("PROBE primary " + nav)
        val destination = Place.builder().setId("Mysuru").setName("Mysuru").setLatLng(LatLng(12.2958, 76.6394)).build()
        ViewModelProvider(home).get(RoutePlanViewModel::class.java).selectedPlace.value = destination
        (nav as NavigationHomeFragment).onNavigationClick(nav.requireView())
        idle()
        println("PROBE primary2 " + host.childFragmentManager.primaryNavigationFragment)
    }
}
