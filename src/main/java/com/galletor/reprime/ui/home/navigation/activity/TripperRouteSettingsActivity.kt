/*
 * Shows RouteSettingsFragment in R.id.frame with the "root" argument set to "TripperSettings".
 * Both the title-bar back and the system back finish the activity with a slide-out animation.
 */
package com.galletor.reprime.ui.home.navigation.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import com.galletor.reprime.ui.home.navigation.fragment.RouteSettingsFragment

class TripperRouteSettingsActivity : REBaseActivity(), TitleBarView.TitleBarListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_setting)
        showRouteSettings()
    }

    override fun onBackClicked() {
        finishWithAnimation()
    }

    private fun finishWithAnimation() {
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_out_right)
    }

    /**
     * Runs on every onCreate, including after recreation, so each time a new fragment replaces
     * whatever is in the frame.
     */
    private fun showRouteSettings() {
        val fragment: Fragment = RouteSettingsFragment()
        val bundle = Bundle()
        bundle.putString("root", "TripperSettings")
        fragment.arguments = bundle
        replaceFragment(fragment)
    }

    private fun replaceFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager.beginTransaction()
        fragmentManager.replace(R.id.frame, fragment)
        fragmentManager.commit()
    }

    /**
     * super.onBackPressed may already finish the activity; finishWithAnimation then finishes again
     * and applies the exit transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishWithAnimation()
    }
}
