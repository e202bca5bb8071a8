/*
 * Collects the hrefs of links whose rel is image; null links yield an empty list.
 */
package app.ride

import app.trip.Trip

fun Trip.extractImageIds(): List<String> = links
    .orEmpty()
    .filter { it.rel == "image" }
    .map { it.href }
