/*
 * Contract for routing an index payload to a handler attached beforehand.
 */
package app.indexing

import com.google.gson.JsonObject

interface AppIndexRouter {

    fun dispatch(json: JsonObject?)

    fun attach(appIndex: AppIndexHandler)
}
