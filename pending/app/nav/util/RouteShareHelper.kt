package app.nav.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import measurement.Distance
import app.screen.ScreenCallbacks
import app.ui.AppLog
import app.ui.AppUtils
import vs.a_2
import ws.f_2
import xs.b_2
import xs.d_2

object RouteShareHelper {
    fun getTrailRecordLimit2(): String {
        return AppUtils.getAppConfig().trailRecordLimit
    }

    /**
     * The distance unit setting (miles or not) picks the formatter; both show the distance in the
     * chosen unit.
     */
    fun formatDistance(distance: Distance): String {
        return if(AppUtils.getDistanceUnit()){
            AppUtils.formatDistance(distance)!!
        }else{
            AppUtils.formatDistance(distance.value)!!
        }
    }

    fun isShareEnabled(): Boolean {
        return true
    }

    /**
     * The loader is shown first and is hidden in both the success and error branches of the link
     * callback.
     */
    fun shareBctRoute(strTripId: String, context: Context, activity: Activity, listener: ScreenCallbacks) {
        listener.showLoader()
        var deeplink: String = ""
        try {
            val buo_share = b_2()
            val lp = d_2()
            // The link data carries the share type and the trip id as "code".
            buo_share.a("shareType", "BCT_Route")
            buo_share.a("code", strTripId)
            lp.a("\$android_url", "https://play.google.com/store/apps/details?id=com.example.rideapp")
            // The "$" is escaped so the key is sent literally as "$android_url".
            lp.a("\$always_deeplink", "true")
            a_2().f("RE_Sharing").i(buo_share).g(a_2.b_2.PUBLIC)
                .a(context, lp) { url: String?, error: f_2? ->
                    if (error == null) {
                        // A null error is taken to mean the url is present. `!!` throws if it is
                        // not.
                        deeplink = url!!
                        listener.hideLoader()
                        val sharingIntent = Intent()
                        sharingIntent.setAction(Intent.ACTION_SEND)
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, deeplink)
                        sharingIntent.setType("text/plain")
                        // Request code 311 identifies this chooser's result in onActivityResult.
                        activity.startActivityForResult(Intent.createChooser(sharingIntent, "Share BCT route via"), 311)
                    } else {
                        AppLog.logMessage(error.toString())
                        // The loader and Toast updates are posted to the UI thread.
                        activity.runOnUiThread(Runnable {
                            listener.hideLoader()
                            Toast.makeText(context, "Not able to Share !!!", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
