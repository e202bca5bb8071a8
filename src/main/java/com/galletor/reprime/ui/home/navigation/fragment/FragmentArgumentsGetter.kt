/*
 * Returns the fragment's arguments, throwing an IllegalStateException that names the fragment when
 * no arguments were set.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsGetter(
    private val fragment: Fragment,
) : Function0<Bundle> {
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
