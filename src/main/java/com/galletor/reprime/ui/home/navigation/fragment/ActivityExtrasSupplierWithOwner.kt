package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** Resolves view-model [CreationExtras] from a producer, falling back to the hosting activity's default extras. */
class ActivityExtrasSupplierWithOwner(
	private val extrasProducer: (() -> CreationExtras)?,
	private val fragment: Fragment,
) : Function0<CreationExtras> {

	override fun invoke(): CreationExtras {
		// The producer is used first. The activity is touched only when no producer was given.
		return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
	}
}
