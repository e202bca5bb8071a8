/*
 * Turns a nearby-search response into a list of search results. parseResults walks the "results"
 * array and calls parseResult for each entry. parseResult builds a POI result when at least one
 * type maps to a category, and an address result otherwise. Distance to the user is filled in only
 * when a user location is passed. A parse error in one entry drops only that entry, while a
 * missing "results" array yields an empty list.
 */
package places.parse

import android.util.Log
import app.poi.PoiCategoryMapper
import com.google.android.gms.maps.model.LatLng
import logging.LogTag
import nearby.search.Address
import nearby.search.AddressSearchResult
import nearby.search.GooglePoiSearchResult
import nearby.search.PoiCategory
import nearby.search.SearchResult
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashSet

class PlaceResultParser: ResultParser {

    companion object {
        private val logTag = LogTag.forClass(PlaceResultParser::class.java)
    }

    private val placeTypeMapper = PoiCategoryMapper()
    private val photoParser = PhotoParser()

    private fun parseResult(resultJson: JSONObject, userLocation: LatLng?): SearchResult? {
        return try {
            val address = parseSite(resultJson) ?: return null
            // Null when no user location is given or the address has no position.
            val distanceToUser = userLocation?.let { address.position?.distanceTo(it) }
            val types = parseTypes(resultJson)
            // For example, if no entry of "types" maps to a category, the entry becomes an
            // AddressSearchResult even when it has a name.
            val isPoiResult = types.isNotEmpty()
            val commonPlaceId = resultJson.getString("place_id")
            // Optional fields become null when absent. Only "place_id", "vicinity" and
            // "geometry.location" are required for every entry.
            val rating = if (resultJson.has("rating")) resultJson.getDouble("rating") else null
            val numRatings = if (resultJson.has("user_ratings_total")) resultJson.getInt("user_ratings_total") else null
            // If "opening_hours" is present but has no "open_now", the open state is left unknown.
            val isOpen = if (resultJson.has("opening_hours")) resultJson.getJSONObject("opening_hours").let { if (it.has("open_now")) it.getBoolean("open_now") else null } else null
            val iconUrl = if (resultJson.has("icon")) resultJson.getString("icon") else null
            if (isPoiResult) {
                // This path also requires "name"; without it the JSONException drops the entry.
                GooglePoiSearchResult(
                    commonPlaceId,
                    address = address,
                    distance = distanceToUser,
                    -1.0f,
                    null,
                    poiName = resultJson.getString("name"),
                    poiCategories = types,
                    photos = photoParser.parsePhotos(resultJson),
                    openingHrs = isOpen,
                    rating = rating,
                    userRatings = numRatings,
                    iconUrl = iconUrl,
                )
            } else {
                AddressSearchResult(
                    commonPlaceId,
                    address = address,
                    distance = distanceToUser,
                    -1.0f,
                    null,
                )
            }
        } catch (e: JSONException) {
            Log.w(logTag, "An exception occurred while parsing the SearchResult: ", e)
            Log.v(logTag, resultJson.toString())
            withFallback(e, null)
        }
    }

    private fun parseSite(value: JSONObject): Address? {
        // Throws a JSONException if "vicinity" or the geometry location is missing, and
        // parseResult catches it.
        return Address(
            position = parseLatLng(value),
            formattedAddress = value.getString("vicinity"),
            structuredAddress = null
        )
    }

    private fun parseTypes(value: JSONObject): Set<PoiCategory> {
        val typesData = value.optJSONArray("types") ?: return emptySet()
        // Type strings the mapper cannot categorise are skipped, and duplicates collapse in the
        // set.
        val categories = HashSet<PoiCategory>()
        for (i in 0 until typesData.length()) {
            val type = typesData.getString(i)
            val category = placeTypeMapper.categoryFromString(type)
            if (category != null) {
                categories.add(category)
            }
        }
        return categories
    }

    private fun parseLatLng(value: JSONObject): LatLng {
        return value.getJSONObject("geometry").run {
            getJSONObject("location").run {
                LatLng(
                    getDouble("lat"),
                    getDouble("lng")
                )
            }
        }
    }

    fun parseResults(resultRootJson: JSONObject, userLocation: LatLng?): List<SearchResult> {
        return try {
            // A missing "results" key throws here, and the catch below returns an empty list.
            val resultsData = resultRootJson.getJSONArray("results")
            val length = resultsData.length()
            // Slots stay null for entries that failed, so the filter below removes them and keeps
            // the rest in response order.
            val results = arrayOfNulls<SearchResult>(length)
            for (i in 0 until length) {
                val jsonObject = resultsData.getJSONObject(i)
                val result = parseResult(jsonObject, userLocation)
                if (result != null) {
                    results[i] = result
                }
            }
            results.filterNotNull().toMutableList()
        } catch (e: JSONException) {
            Log.w(logTag, "An exception occurred while parsing the SearchResults: ", e)
            Log.v(logTag, resultRootJson.toString())
            withFallback(e, ArrayList<SearchResult>())
        }
    }
}
