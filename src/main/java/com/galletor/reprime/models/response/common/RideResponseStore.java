package com.galletor.reprime.models.response.common;

import cluster.ClusterDetailResponse;
import com.galletor.reprime.places.dummydata.Location;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the responses the screens share. clearModelStore drops it, so the next
 * getInstance starts from an empty store.
 */
public class RideResponseStore {
    private static RideResponseStore instance;
    private ClusterDetailResponse clusterDetailResponseFirestore;
    /** The POIs along the route last sent to the cluster (WelnoVelLocations.sendPoiAlongTheWay). */
    private List<Location> poiAlongTheWayItemList = new ArrayList<>();

    public static synchronized RideResponseStore getInstance() {
        if (instance == null) {
            instance = new RideResponseStore();
        }
        return instance;
    }

    public static synchronized void clearModelStore() {
        instance = null;
    }

    public ClusterDetailResponse getClusterDetailResponseFirestore() {
        return clusterDetailResponseFirestore;
    }

    public void setClusterDetailResponseFirestore(ClusterDetailResponse clusterDetailResponseFirestore) {
        this.clusterDetailResponseFirestore = clusterDetailResponseFirestore;
    }

    public List<Location> getPoiAlongTheWayItemList() {
        return poiAlongTheWayItemList;
    }

    public void setPoiAlongTheWayItemList(List<Location> poiAlongTheWayItemList) {
        this.poiAlongTheWayItemList = poiAlongTheWayItemList;
    }
}
