/*
 * Helpers for sharing routes. They read the trail record limit from app config, format distances
 * by the user's unit setting, and build a share link for a trip. shareBctRoute shows the loader
 * and asks Branch for a short URL that carries the trip ID as metadata. On success it opens a send
 * chooser holding the link. On error it logs, hides the loader and shows a toast.
 */
package app.nav.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import measurement.Distance
import listeners.ScreenCallbacks
import app.ui.AppLog
import app.ui.AppUtils
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.BranchError
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.LinkProperties

object RouteShareHelper {
    fun getTrailRecordLimit(): String {
        return AppUtils.getAppConfig().trailRecordLimit
    }

    /**
     * The distance unit setting (miles or not) picks the formatter; both show the distance in the
     * chosen unit.
     */
    fun formatDistance(distance: Distance): String {
        // Both formatter results are forced non-null with !!, so a null from either one throws.
        return if(AppUtils.getDistanceUnit()){
            AppUtils.formatDistance(distance)!!
        }else{
            AppUtils.formatDistance(distance.value)!!
        }
    }

    /**
     * Always returns true, so this check never disables sharing.
     */
    fun isShareEnabled(): Boolean {
        return true
    }

    fun shareBctRoute(strTripId: String, context: Context, activity: Activity, listener: ScreenCallbacks) {
        listener.showLoader()
        var deeplink: String = ""
        try {
            val buo_share = ContentMetadata()
            val lp = LinkProperties()
            buo_share.addCustomMetadata("shareType", "BCT_Route")
            buo_share.addCustomMetadata("code", strTripId)
            // Branch control parameter names start with $, escaped here so Kotlin does not read it
            // as a string template.
            lp.addControlParameter("\$android_url", "https://play.google.com/store/apps/details?id=com.example.rideapp")
            lp.addControlParameter("\$always_deeplink", "true")
            BranchUniversalObject().setCanonicalIdentifier("RE_Sharing").setContentMetadata(buo_share)
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .generateShortUrl(context, lp) { url: String?, error: BranchError? ->
                    if (error == null) {
                        deeplink = url!!
                        listener.hideLoader()
                        val sharingIntent = Intent()
                        sharingIntent.setAction(Intent.ACTION_SEND)
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, deeplink)
                        sharingIntent.setType("text/plain")
                        // Request code 311 lets the activity recognise this chooser's result in
                        // onActivityResult.
                        activity.startActivityForResult(Intent.createChooser(sharingIntent, "Share BCT route via"), 311)
                    } else {
                        AppLog.logMessage(error.toString())
                        // The error path posts the loader hide and the toast to the UI thread.
                        activity.runOnUiThread(Runnable {
                            listener.hideLoader()
                            Toast.makeText(context, "Not able to Share !!!", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
        } catch (e: Exception) {
            // Only exceptions thrown synchronously while the link request is set up are caught
            // here. The async callback runs outside this try.
            e.printStackTrace()
        }
    }
}
