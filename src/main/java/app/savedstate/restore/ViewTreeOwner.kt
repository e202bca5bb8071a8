package app.savedstate.restore

import android.view.View
import androidx.savedstate.R

/**
 * Walks from this view up through its parents and returns the first
 * [RestarterOwner] found, or null if the root of the tree is reached without
 * finding a [RestarterOwner].
 */
fun View.findViewTreeOwner(): RestarterOwner? {
    var current: View? = this
    while (current != null) {
        val tag = current.getTag(R.id.view_tree_saved_state_registry_owner)
        // A tag of any other type is skipped, and the search goes on upward.
        if (tag is RestarterOwner) {
            return tag
        }

        // A parent that is not a View, as above the root view, ends the walk.
        val parentView = current.parent as? View
        current = parentView
    }

    return null
}

/**
 * Stores the [RestarterOwner] on this view so that [findViewTreeOwner] can retrieve it.
 */
fun View.setViewTreeOwner(owner: RestarterOwner) {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
