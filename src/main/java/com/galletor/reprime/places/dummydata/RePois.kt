package com.galletor.reprime.places.dummydata

/** A titled group of places ("Saved Location", "Re Curated", "Food And Drink" ...). */
data class RePois(
    var title: String,
    var locations: MutableList<Location>
)
