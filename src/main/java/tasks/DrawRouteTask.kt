/*
 * Converts breadcrumbs to map points on a background thread, skipping null entries and keeping
 * their order. Every point also extends one bounds builder, and both are handed to the listener on
 * the main thread.
 */
package tasks

import android.os.AsyncTask
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import trip.Breadcrumb

/**
 * Turns a trail's breadcrumbs into map points, in order, and the bounds that include them.
 */
class DrawRouteTask(
    private val listener: OnRouteDrawnListener,
    private val breadcrumbs: List<Breadcrumb?>
) : AsyncTask<Void, Void, List<LatLng>>() {
    /**
     * Filled in doInBackground and read only in onPostExecute; if no breadcrumb is non-null, it
     * holds no point.
     */
    private val bounds = LatLngBounds.Builder()

    override fun doInBackground(vararg params: Void?): List<LatLng> {
        val points = ArrayList<LatLng>()
        for (breadcrumb in breadcrumbs) {
            if (breadcrumb == null) continue
            val point = LatLng(breadcrumb.location.latitude, breadcrumb.location.longitude)
            points.add(point)
            bounds.include(point)
        }
        return points
    }

    override fun onPostExecute(result: List<LatLng>) {
        listener.onRouteLoaded(result, bounds)
    }
}
