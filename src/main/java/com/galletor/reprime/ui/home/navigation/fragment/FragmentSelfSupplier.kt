/*
 * Wraps a fixed fragment reference as a function that returns the same instance on each call.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment

/** Supplies the fragment itself. */
class FragmentSelfSupplier(private val fragment: Fragment) : Function0<Fragment> {
	override fun invoke(): Fragment {
		return fragment
	}
}
