// Stand-in for androidx.navigation:navigation-fragment-ktx (Fragment.navArgs), which Maven Central does
// not serve at 2.3.5: reads the fragment's arguments into its NavArgs class through NavArgsLazy.
package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.NavArgsLazy

inline fun <reified Args : NavArgs> Fragment.navArgs(): NavArgsLazy<Args> = NavArgsLazy(Args::class) {
    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
}
