package com.galletor.reprime.models.response.common;

import cluster.ClusterDetailResponse;

/**
 * Process-wide holder of the responses the screens share. clearModelStore drops it, so the next
 * getInstance starts from an empty store.
 */
public class RideResponseStore {
    private static RideResponseStore instance;
    private ClusterDetailResponse clusterDetailResponseFirestore;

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
}
