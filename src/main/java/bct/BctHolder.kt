/*
 * Holds one process-wide BctClient, built once from the configured BCT URL when the object is
 * first accessed.
 */
package bct

import app.trip2.BctClient
import app.trip2.BctUrlSource
import app.ui.AppUtils

object BctHolder {
    private val bctUrlSource: BctUrlSource = BctUrlSource(
        AppUtils.getAppConfig().bctURL
    )

    private val bctClient: BctClient = BctClient(bctUrlSource)

    fun getBctClient() = bctClient
}
