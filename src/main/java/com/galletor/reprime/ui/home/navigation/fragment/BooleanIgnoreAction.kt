/*
 * Callback for a nullable Boolean that ignores its argument, including null, and does nothing.
 */
package com.galletor.reprime.ui.home.navigation.fragment

internal class BooleanIgnoreAction : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        ignoreValue(p1)
    }

    companion object {
        fun ignoreValue(it: Boolean?) {
        }
    }
}
