/*
 * Wraps one fixed Fragment as a function type that always returns it.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val fragment: Fragment) :() -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }

}
