// Stand-in for the Maps SDK utility library marker clustering (com.google.maps.android), which needs the Maps SDK no registry here serves.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;
import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
