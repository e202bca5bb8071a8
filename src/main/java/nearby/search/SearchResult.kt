/*
 * Marks the kinds of search result, requiring of each only that it can be written to an Android
 * Parcel.
 */
package nearby.search

import android.os.Parcelable

interface SearchResult : Parcelable
