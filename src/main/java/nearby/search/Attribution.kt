package nearby.search

import android.os.Parcelable

/**
 * Attribution that must be shown with search results or photos.
 */
interface Attribution : Parcelable
