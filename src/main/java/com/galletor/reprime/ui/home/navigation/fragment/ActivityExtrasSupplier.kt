package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** Resolves view-model [CreationExtras] from a producer, falling back to the hosting activity's default extras. */
class ActivityExtrasSupplier(
	private val extrasProducer: (() -> CreationExtras)?,
	private val fragment: Fragment,
) : Function0<CreationExtras> {

	override fun invoke(): CreationExtras {
		// A supplied producer always wins. requireActivity() throws if the fragment is not
		// attached when this runs.
		return extrasProducer?.invoke() ?: run {
			val defaultViewModelCreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
			defaultViewModelCreationExtras
		}
	}
}
