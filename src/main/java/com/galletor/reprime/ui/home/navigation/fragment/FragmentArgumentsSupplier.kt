package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Supplies the fragment's arguments, failing when none were set. */
class FragmentArgumentsSupplier(private val fragment: Fragment) : Function0<Bundle> {
	override fun invoke(): Bundle {
		val arguments = fragment.getArguments()
		// Fails with the fragment named in the message rather than returning null.
		if (arguments == null) {
			throw IllegalStateException("Fragment $fragment has null arguments")
		} else {
			return arguments
		}
	}
}
