package app.callbacks

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity

/**
 * The "Android" object the More web pages call: each call is handed to the page's fragment on the
 * main thread.
 */
class WebAppInterface(
    private val activity: REHomeActivity,
    private val webView: WebView,
    private val callback: ChecklistCallback
) {
    @JavascriptInterface
    fun setSubtitle(subTitle: String?) = activity.runOnUiThread { callback.setSubtitle(subTitle) }

    @JavascriptInterface
    fun showError(error: String?) = activity.runOnUiThread { callback.showError(error) }

    @JavascriptInterface
    fun showToast(message: String?) = activity.runOnUiThread { callback.showToast(message) }

    @JavascriptInterface
    fun setLoading(isLoading: Boolean) = activity.runOnUiThread { callback.setLoading(isLoading) }

    @JavascriptInterface
    fun clearSelection() = activity.runOnUiThread { callback.clearSelection() }
}
