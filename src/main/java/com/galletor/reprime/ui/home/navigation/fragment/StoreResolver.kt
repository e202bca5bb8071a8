/*
 * Returns the hosting activity's ViewModelStore lazily, throwing IllegalStateException if the
 * fragment is detached at that moment.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class StoreResolver(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
