// Stand-in for the Maps SDK utility library marker clustering (com.google.maps.android), which needs the Maps SDK no registry here serves.
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Groups each item with the not yet grouped items within 100 pixels of it at the zoom (Web Mercator). */
public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {
    private static final double MAX_DISTANCE_PX = 100;
    private final List<T> items = new ArrayList<>();

    @Override
    public void addItem(T item) {
        items.add(item);
    }

    @Override
    public boolean removeItem(T item) {
        return items.remove(item);
    }

    @Override
    public void clearItems() {
        items.clear();
    }

    private static double[] pixels(LatLng p, float zoom) {
        // The library truncates the zoom to a whole level before measuring, but this stub measures
        // at the fractional zoom it is given.
        double size = 256 * Math.pow(2, zoom);
        double s = Math.sin(Math.toRadians(p.latitude));
        return new double[] {(p.longitude + 180) / 360 * size, (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size};
    }

    @Override
    public Set<? extends Cluster<T>> getClusters(float zoom) {
        Set<StaticCluster<T>> out = new LinkedHashSet<>();
        List<T> left = new ArrayList<>(items);
        while (!left.isEmpty()) {
            T first = left.remove(0);
            double[] c = pixels(first.getPosition(), zoom);
            StaticCluster<T> cluster = new StaticCluster<>(first.getPosition());
            cluster.items.add(first);
            for (int i = left.size() - 1; i >= 0; i--) {
                double[] p = pixels(left.get(i).getPosition(), zoom);
                // This stub takes items within a circle and leaves each in the first group that
                // takes it, while the library searches a square and moves an item to a nearer
                // group.
                if (Math.hypot(p[0] - c[0], p[1] - c[1]) <= MAX_DISTANCE_PX) {
                    cluster.items.add(left.remove(i));
                }
            }
            out.add(cluster);
        }
        return out;
    }

    static final class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final LatLng position;
        final List<T> items = new ArrayList<>();

        StaticCluster(LatLng position) {
            this.position = position;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
