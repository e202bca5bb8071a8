package com.galletor.reprime.ui.home.navigation.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Adapts a function to a LiveData [Observer]. */
internal class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>,
	FunctionAdapter {
	override val functionDelegate: Function<*>
		get() = function

	override fun onChanged(value: Any?) {
		function.invoke(value)
	}

	/**
	 * Equal to any observer adapter that wraps the same function, so a fresh wrapper of one lambda
	 * matches the registered one.
	 */
	override fun equals(other: Any?): Boolean {
		if (other is Observer<*> && other is FunctionAdapter) {
			return this.functionDelegate == other.functionDelegate
		} else {
			return false
		}
	}

	override fun hashCode(): Int {
		return this.functionDelegate.hashCode()
	}
}
