package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** Resolves view-model [CreationExtras] from a producer, falling back to the hosting activity's default extras. */
class ActivityExtrasSupplierWithOwnerProvider(
	private val extrasProducer: (() -> CreationExtras)?,
	private val fragment: Fragment,
) : Function0<CreationExtras> {

	/**
	 * Producer extras take precedence. Otherwise the activity's defaults apply, which needs the
	 * fragment attached.
	 */
	override fun invoke(): CreationExtras {
		return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
	}
}
