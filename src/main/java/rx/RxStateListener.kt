package rx

import android.content.Context

/**
 * Follows the cluster's sync state: asked to handle a cluster state the user chose to sync, and
 * reset when the cluster link starts over.
 */
interface RxStateListener {
    fun handleClusterState(clusterVersion: String, clusterFrameBlock: Int, context: Context)

    fun reset()
}
