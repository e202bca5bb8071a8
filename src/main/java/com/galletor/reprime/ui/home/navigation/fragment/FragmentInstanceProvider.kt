/*
 * Returns the fragment it was built with on every call, unchanged.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment

class FragmentInstanceProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
