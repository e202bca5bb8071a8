/*
 * Turns the "photos" array of one place result into an insertion-ordered set of Photo objects,
 * each with a reference, a size and an attribution. A missing array gives an empty set. Any
 * JSONException also returns an empty set through withFallback, so one malformed photo drops all
 * photos of that result.
 */
package places.parse

import android.util.Log
import logging.LogTag
import nearby.search.Photo
import nearby.search.SearchResultAttribution
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashSet

class PhotoParser: ResultParser {

    companion object {
        private val logTag = LogTag.forClass(PhotoParser::class.java)
    }

    fun parsePhotos(resultJson: JSONObject): Set<Photo> {
        return try {
            // optJSONArray yields null when the key is absent or not an array, and the method then
            // returns an empty set.
            val photoData = resultJson.optJSONArray("photos") ?: return emptySet()
            // Keeps the array order and drops entries equal to one already added.
            val photos = LinkedHashSet<Photo>()
            for (i in 0 until photoData.length()) {
                val jsonObject = photoData.getJSONObject(i)
                photos.add(
                    Photo(
                        photoReference = jsonObject.getString("photo_reference"),
                        height = jsonObject.getInt("height"),
                        width = jsonObject.getInt("width"),
                        attribution = SearchResultAttribution(
                            attributionHtml = jsonObject.getString("html_attributions"),
                            null
                        )
                    )
                )
            }
            photos
        } catch (exception: JSONException) {
            Log.w(logTag, "An exception occurred while parsing the photo: ", exception)
            Log.v(logTag, resultJson.toString())
            // Photos parsed before the failing entry are discarded as well.
            withFallback(exception, emptySet())
        }
    }
}
