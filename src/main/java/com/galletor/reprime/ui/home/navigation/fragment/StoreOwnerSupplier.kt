package com.galletor.reprime.ui.home.navigation.fragment

import androidx.lifecycle.ViewModelStoreOwner

/** Casts the producer's result to a [androidx.lifecycle.ViewModelStoreOwner]. */
class StoreOwnerSupplier(private val producer: Function0<Any?>) : Function0<ViewModelStoreOwner> {
	/**
	 * The producer must return a ViewModelStoreOwner. Anything else, including null, throws.
	 */
	override fun invoke(): ViewModelStoreOwner {
		return producer.invoke() as ViewModelStoreOwner
	}
}
