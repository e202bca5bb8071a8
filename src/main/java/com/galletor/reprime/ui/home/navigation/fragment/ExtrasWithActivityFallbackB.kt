/*
 * Provides CreationExtras for ViewModel creation, preferring the given producer and otherwise
 * using the activity's default extras.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasWithActivityFallbackB(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The activity is used only when extrasProducer is null, and requireActivity throws if the
        // fragment is detached at call time.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
