/*
 * Supplies the host activity's ViewModelStore, looked up again on every invocation.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreSupplierAlt(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * requireActivity throws when the fragment has no attached activity.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
