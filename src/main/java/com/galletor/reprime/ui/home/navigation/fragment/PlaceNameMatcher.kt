/*
 * Predicate over Places matching one exact name; a place whose name is null never matches.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import com.google.android.libraries.places.api.model.Place

internal class PlaceNameMatcher(private val name: String) : Function1<Place, Boolean> {
    override fun invoke(it: Place): Boolean = it.name == name
}
