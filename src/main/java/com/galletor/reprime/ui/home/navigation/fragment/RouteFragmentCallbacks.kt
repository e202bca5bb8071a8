/*
 * Extends the base adapter's action callbacks, and only the positive action adds behavior: it
 * refreshes the route fragment's navigation after the base handling runs. Constructing this with a
 * null activity throws NullPointerException.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.FragmentActivity
import app.nav.util.FragmentStateAdapterBase

/** Notifies [RouteFragment] when the positive action is taken. */
class RouteFragmentCallbacks internal constructor(
	private val routeFragment: RouteFragment,
	activity: FragmentActivity?,
) : FragmentStateAdapterBase(activity!!) {
	public override fun onPositiveAction() {
		super.onPositiveAction()
		RouteFragment.refreshNavigation(this.routeFragment)
	}

	public override fun onNegativeAction() {
		super.onNegativeAction()
	}

	public override fun onNeutralAction() {
		super.onNeutralAction()
	}
}
