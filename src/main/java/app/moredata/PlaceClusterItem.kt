package app.moredata

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/**
 * A point on the navigation map for marker clustering; its title is the label its marker shows.
 */
class PlaceClusterItem(private val latLng: LatLng, private val title: String) : ClusterItem {
    override fun getPosition(): LatLng = latLng
    override fun getTitle(): String = title
    override fun getSnippet(): String? = null
}
