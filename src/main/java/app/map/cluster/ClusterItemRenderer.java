/*
 * Changes how single place markers are drawn by the clustering library's default renderer, while
 * cluster markers keep the default look. Three settings shape item markers: visible becomes the
 * draggable flag, showTitle adds a title and opens the info window, and zIndex is applied after
 * rendering. The setters only store values, which are read inside the item render callbacks, so a
 * change affects markers rendered afterwards.
 */
package app.map.cluster;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterManager;
import android.content.Context;
import android.util.Log;

import app.moredata.PlaceClusterItem;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;

import com.google.maps.android.clustering.view.DefaultClusterRenderer;

public class ClusterItemRenderer extends DefaultClusterRenderer<PlaceClusterItem> {

    private boolean visible;
    private int zIndex;
    private boolean showTitle;

    public ClusterItemRenderer(Context context, GoogleMap mapController, ClusterManager<PlaceClusterItem> clusterManager) {
        super(context, mapController, clusterManager);
    }

    /**
     * The cluster callbacks only delegate to the default renderer, so cluster icons and behaviour
     * stay unchanged.
     */
    @Override
    protected void onBeforeClusterRendered(Cluster<PlaceClusterItem> cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);
    }

    @Override
    protected void onClusterRendered(Cluster<PlaceClusterItem> cluster, Marker geoTarget) {
        super.onClusterRendered(cluster, geoTarget);
    }

    @Override
    protected void onBeforeClusterItemRendered(PlaceClusterItem clusterItem, MarkerOptions markerOptions) {
        // Every item marker gets the hue-60 default icon, and the visible flag as its draggable flag.
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(60.0F));
        markerOptions.draggable(visible);
        // showTitle is read here to set the title and again in onClusterItemRendered to open the
        // info window, so the window shows this title.
        if (showTitle) {
            Log.d("ClusterRenderer", "Title: " + clusterItem.getTitle());
            markerOptions.title(clusterItem.getTitle());
        }
    }


    @Override
    protected void onClusterItemRendered(PlaceClusterItem item, Marker geoTarget) {
        super.onClusterItemRendered(item, geoTarget);
        // zIndex is 0 unless setZIndex was called, and the int is widened to the float that
        // Marker.setZIndex takes.
        geoTarget.setZIndex(zIndex);

        // With showTitle on, the info window is shown after the default rendering.
        if (showTitle) {
            geoTarget.showInfoWindow();
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
