package app.map.cluster;

import android.content.Context;
import android.util.Log;

import app.moredata.PlaceClusterItem;

import ia.c_2;

import app.geo.p_2;
import app.geo.q;

import wf.b_2;

/**
 * Marker settings are read when each item is rendered, so setter calls affect only markers
 * rendered afterwards.
 */
public class ClusterItemRenderer extends b_2<PlaceClusterItem> {

    private boolean visible;
    private int zIndex;
    private boolean showTitle;

    public ClusterItemRenderer(Context context, c_2 mapController, uf.c_2<PlaceClusterItem> clusterManager) {
        super(context, mapController, clusterManager);
    }

    @Override
    protected void L(uf.a_2<PlaceClusterItem> cluster, q markerOptions) {
        super.L(cluster, markerOptions);
    }

    @Override
    protected void O(uf.a_2<PlaceClusterItem> cluster, p_2 geoTarget) {
        super.O(cluster, geoTarget);
    }

    @Override
    protected void K(PlaceClusterItem clusterItem, q markerOptions) {
        // Every item marker gets the value from ja.c_2.d(60.0F) and the current visibility flag.
        markerOptions.j1(ja.c_2.d(60.0F));
        markerOptions.j(visible);
        // The title is set, and logged, only while showTitle is on.
        if (showTitle) {
            Log.d("ClusterRenderer", "Title: " + clusterItem.getTitle());
            markerOptions.p1(clusterItem.getTitle());
        }
    }


    @Override
    protected void M(PlaceClusterItem item, p_2 geoTarget) {
        super.M(item, geoTarget);
        // zIndex is 0 until setZIndex is called.
        geoTarget.k(zIndex);

        // With showTitle on, geoTarget.n() is called after the default rendering.
        if (showTitle) {
            geoTarget.n();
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
