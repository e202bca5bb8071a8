package clusterdetails

import cluster.ClusterDetailResponse

/**
 * Gets the cluster details SyncDialogViewModel.fetchClusterInfo reads, or null when there are none.
 */
interface ClusterDetailsListener {
    fun onDetailsLoaded(response: ClusterDetailResponse?)
}
