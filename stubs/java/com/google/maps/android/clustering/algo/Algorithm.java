// Stand-in for the Maps SDK utility library marker clustering (com.google.maps.android), which needs the Maps SDK no registry here serves.
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import java.util.Collection;
import java.util.Set;

public interface Algorithm<T extends ClusterItem> {
    void addItem(T item);

    boolean removeItem(T item);

    void clearItems();

    Set<? extends Cluster<T>> getClusters(float zoom);
}
