package rx

import android.content.Context
import preferences.PreferenceHelper

/**
 * Told when the cluster sends its whole block of settings, so the screen can ask which side's
 * settings to keep (ClusterMessageHandler.processFrames takes the cluster's).
 */
interface RxStateListener {
    fun onSyncCluster(
        context: Context,
        messageFrame: String,
        version: Int,
        navigationSettingPrefManager: PreferenceHelper
    )

    fun showLanguageUpdatePopup(msgFrame: String, version: Int, context: Context)

    /** Called by ClusterMessageHandler when the cluster link starts over. */
    fun reset() {}

    /** Called once the app's language follows the cluster's. */
    fun onLanguageChange() {}

    /** Called once the cluster's settings block is taken and the app's settings sent back (the sync dialog). */
    fun onSyncClusterCompleted() {}
}
