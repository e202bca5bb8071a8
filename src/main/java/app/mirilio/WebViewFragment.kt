/*
 * Hosts a WebView inside the home activity: it loads the "url" argument, or AppUrls.tripsUrl when
 * that is absent, and handles the page's navigation, downloads, file uploads and back presses.
 * setupWebView reads the "title", "showTitle" and "showBack" arguments to set up the title bar,
 * then configures settings, clients, a JavaScript bridge and a download listener before loading
 * the page. The WebViewClient and WebChromeClient share one progressDialog. It is created when a
 * page starts and closed at 80% progress, on page finish, pause, resume and view destruction.
 * Download details are kept in fields so a storage permission grant can replay the download.
 * fileCallback carries a pending upload from onShowFileChooser to onActivityResult.
 */
package app.mirilio

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import com.facebook.FacebookSdk
import com.rena.galletor.reprime.R
import com.galletor.reprime.ui.custom.views.TitleBarView
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity
import app.callbacks.ChecklistCallback
import app.callbacks.WebAppInterface
import app.databinding.CommunityWebViewFragmentBinding
import app.dialogs.ImageLoader
import app.loading.BaseFragment
import app.ui.AppLog
import app.ui.AppUrls
import app.ui.AppUtils
import com.google.gson.JsonObject

/************************************************************************************
 * Web View Fragment.
 ************************************************************************************/
class WebViewFragment : BaseFragment(), ChecklistCallback, TitleBarView.TitleBarListener {

    companion object {
        /**
         * Returns an instance with no arguments bundle, so unless the caller sets arguments the
         * trips URL loads, the title container is hidden and the back button stays gone.
         */
        fun create(): WebViewFragment {
            return WebViewFragment()
        }
    }

    private var progressDialog: ProgressDialog? = null
    /**
     * The last download's URL, user agent, content disposition and MIME type, kept so
     * onRequestPermissionsResult can start the same download again after a storage grant.
     */
    private var downloadURL: String? = null
    private var downloadUserAgent: String? = null
    private var downloadContentDisposition: String? = null
    private var downloadMimeType: String? = null
    private var webPageURL: String? = null
    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so web
     * callbacks that arrive after the view is destroyed change nothing.
     */
    private var binding: CommunityWebViewFragmentBinding? = null

    /************************************************************************************
     * Upload events.
     ************************************************************************************/
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Filled from the "showBack" argument; getBoolean gives false for a missing key but the safe
     * call gives null when there are no arguments, and only true shows the back button.
     */
    private var isHomePage: Boolean? = false
    private val storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    /**
     * Matched against the request code in onRequestPermissionsResult.
     */
    private val STORAGE_PERMISSION_CODE = 10
    /**
     * Sent with the chooser intent and checked in onActivityResult to tell upload results apart
     * from other activity results.
     */
    private val REQUEST_CODE_FILE_CHOOSER = 1
    /**
     * Enabled from creation, so while this fragment is active every system back press goes to
     * onBackClicked instead of the activity's default handling.
     */
    private val callback = object : OnBackPressedCallback( true ) {
        override fun handleOnBackPressed() {
            onBackClicked()
        }
    }

    /************************************************************************************
     *  Function is triggered while download request is received from the application.
     ************************************************************************************/
    private fun startDownload(url: String?, userAgent: String?, contentDisposition: String?, mimeType: String?) {

        // The request accepts only http and https links.
        val request = try {
            // Uri.parse itself does not reject input, but the DownloadManager.Request constructor
            // throws IllegalArgumentException for schemes other than http and https; such links
            // end the method with no toast.
            DownloadManager.Request( Uri.parse( url ))
        } catch ( ex: IllegalArgumentException ) {
            return
        }
        request.apply {
            setMimeType(mimeType)
            // Sends the WebView's cookies for this URL, so a download from a logged-in page
            // carries the same session.
            addRequestHeader("cookie", CookieManager.getInstance().getCookie(url))
            addRequestHeader("User-Agent", userAgent)
            setDescription("Downloading File...")
            setTitle(URLUtil.guessFileName( url , contentDisposition, mimeType))
            allowScanningByMediaScanner()
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // Saves into the public Downloads directory under the guessed name.
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, contentDisposition, mimeType)
            )
        }

        (activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        // The toast uses the application context from FacebookSdk rather than the fragment's
        // context.
        Toast.makeText(FacebookSdk.getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show()
    }

    /************************************************************************************
     *  Function is invoked while downloading the files from the application.
     ************************************************************************************/
    private fun onDownloadRequested(url: String, userAgent: String, contentDisposition: String, mimeType: String, contentLength: Long) {
        // These values are stored before the download starts, so a later permission result can
        // repeat it with the same inputs.
        downloadURL = url
        downloadUserAgent = userAgent
        downloadContentDisposition = contentDisposition
        downloadMimeType = mimeType
        startDownload(url, userAgent, contentDisposition, mimeType)
    }

    /************************************************************************************
     * Forwards the given id to the home activity.
     ************************************************************************************/
    override fun showError(s: String?) {
        // Displays nothing itself: the string becomes the "id" property of a JSON object, such as
        // {"id":"42"}, which is passed to REHomeActivity.onWebViewEvent.
        val json = JsonObject()
        json.addProperty("id", s )
        (activity as REHomeActivity).onWebViewEvent( json )
    }

    /************************************************************************************
     * Shows or hides the progress bar of the home activity.
     ************************************************************************************/
    override fun setLoading(z: Boolean) {
        // Toggles the home activity's progress bar, which is separate from the progressDialog that
        // the web clients manage.
        when ( z ) {
            true -> ( activity as REHomeActivity).progressBar.visibility = View.VISIBLE
            else -> ( activity as REHomeActivity).progressBar.visibility = View.GONE
        }
    }

    /************************************************************************************
     * The function is triggered when the back button is pressed.
     ************************************************************************************/
    override fun onBackClicked() {
        // Walks back through the page history first; the fragment closes only once the WebView has
        // no earlier page.
        if ( binding?.webView?.canGoBack() == true ) {
            binding?.webView?.goBack()
        } else {
            // Closing removes this fragment, pops the back stack, clears the activity's selected
            // menu and restores its navigation, in that order.
            activity?.supportFragmentManager?.let { fragmentManager ->
                fragmentManager.beginTransaction()
                    .remove( this ).commit()
            }
            activity?.supportFragmentManager?.popBackStack()
            (activity as REHomeActivity).selectedMenu = null
            (activity as REHomeActivity).restoreNavigation()
        }
    }

    /**
     * Both branches give the same result: the back button is visible only when isHomePage is true,
     * whatever canGoBack returns. Exceptions are swallowed, and the method runs at the start of
     * every page load.
     */
    fun updateTitleBarVisibility() {
        try {
            when ( binding?.webView?.canGoBack() == true && (isHomePage == true)  ) {
                true -> {
                    binding?.titleBar?.backButton?.visibility = View.VISIBLE
                }
                else -> {
                    when ( isHomePage ) {
                        true -> {
                            binding?.titleBar?.backButton?.visibility = View.VISIBLE
                        }
                        else -> binding?.titleBar?.backButton?.visibility = View.GONE
                    }
                }
            }
        } catch ( ex: Exception) {}
    }

    /**
     * Can run more than once for the same binding, because each pass sets the settings, clients
     * and listeners again and ends by loading the start URL.
     */
    fun setupWebView(view: View?) {

        /** Initialize the web view with title bar info. */
        binding?.let {
            // The title bar starts hidden, and only showTitle or isHomePage makes it visible
            // again.
            it.titleBar?.visibility = View.GONE
            it.titleBar?.setup( activity , R.drawable.ic_back, this.arguments?.getString("title"))
            // A missing arguments bundle yields null here, which takes the else branch and hides
            // the title container.
            when ( arguments?.getBoolean("showTitle") ) {
                true -> {
                    it.titleBar?.visibility = View.VISIBLE
                    it.titleBar?.titleContainer?.visibility = View.VISIBLE
                }
                else -> it.titleBar?.titleContainer?.visibility = View.GONE
            }

            // Runs after the showTitle check and can override it; for example showTitle=false with
            // showBack=true shows the bar and its back button while the title container stays
            // gone.
            when ( isHomePage ) {
                true -> {
                    it.titleBar?.visibility = View.VISIBLE
                    it.titleBar?.backButton?.visibility = View.VISIBLE
                }
                else -> it.titleBar?.backButton?.visibility = View.GONE
            }
        }

        /** Initialize the web view object. */
        val webView = binding?.webView
        val webSettings = binding?.webView?.settings
        // Passes this fragment, which implements TitleBarView.TitleBarListener, to the title bar.
        binding?.titleBar?.setInterface(this)
        // Keeps pinch zoom handling but hides the on-screen zoom buttons.
        webSettings?.setBuiltInZoomControls(true)
        binding?.webView?.settings?.setDisplayZoomControls(false)

        /** Check for connectivity. */
        when ( AppUtils.isNetworkAvailable( FacebookSdk.getApplicationContext() ) ) {

            /** Use the default cache policy when online, otherwise prefer cached content. */
            true -> webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
            else -> webSettings?.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }

        // Enables DOM storage and the database API for pages that keep client-side state.
        webSettings?.domStorageEnabled = true
        webSettings?.databaseEnabled = true
        webView?.isVerticalScrollBarEnabled = true
        webView?.isHorizontalScrollBarEnabled = true
        webSettings?.setSupportZoom(false)
        webSettings?.loadWithOverviewMode = true
        // Together with loadWithOverviewMode, lays pages out on a wide viewport and zooms out so
        // they fit the screen width.
        webSettings?.useWideViewPort = true

        // Lets page scripts open windows without a user gesture.
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        webSettings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings?.setRenderPriority(WebSettings.RenderPriority.HIGH)

        /** Enable hardware acceleration for rendering. */
        webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        /** User action listeners. */
        webView?.webViewClient = object : WebViewClient() {
            // Closes the loading dialog when the page finishes, in case the 80% progress check did
            // not already close it.
            override fun onPageFinished(webView: WebView?, s: String?) {
                super.onPageFinished(webView, s)
                when ( progressDialog?.isShowing ) {
                    true -> progressDialog?.dismiss()
                    else -> {}
                }

                progressDialog?.hide()
            }

            override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {
                super.onPageStarted(webView, s, bitmap)

                // Refreshes the back button on every navigation, including in-page link loads that
                // shouldOverrideUrlLoading routes back into the view.
                updateTitleBarVisibility()
                
                // Runs only while attached. A new dialog is made when none exists or the current
                // one is not showing, and a dialog that is already showing is reused.
                when( activity ) {
                    null -> {}
                    else -> when ( progressDialog == null && context != null ) {
                        true -> progressDialog = ImageLoader.createProgressDialog( context )
                        false -> {
                            progressDialog?.let {
                                when ( it.isShowing == false && context != null ) {
                                    true -> progressDialog = ImageLoader.createProgressDialog( context )
                                    else -> {}
                                }
                            }
                        }
                    }
                }
            }

            // Returns true in every case, so the WebView never follows a link by itself: same-host
            // links are reloaded explicitly and all others leave the app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let {
                    // The two marker substrings send a link to an external app even when it is on
                    // the page's own host.
                    when {

                        /** These urls are opened outside the web view. */
                        url.contains("spotify://open?_branch_referrer") ||
                                url.contains("utm_medium=mobile&fallback=getapp") -> {
                            startActivity(
                                Intent( Intent.ACTION_VIEW , Uri.parse( url ) )
                            )
                        }
                        Uri.parse( url ).host == Uri.parse( webPageURL ?: AppUrls.tripsUrl ).host -> view?.loadUrl( url )
                        else -> try {
                            // Links to other hosts open through an ACTION_VIEW intent, and a
                            // missing handler is only logged.
                            startActivity( Intent( Intent.ACTION_VIEW , Uri.parse( url ) ) )
                        } catch ( ex: ActivityNotFoundException ) {
                            AppLog.logException( ex )
                        }
                    }
                }
                // A null URL also returns true, so nothing loads.
                return true
            }
        }

        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                when  {
                    // Closing at 80% takes the dialog down before the page fully finishes; the
                    // dismiss call is wrapped in a try because it can run while the fragment is
                    // leaving.
                    newProgress >= 80 -> {
                        when ( progressDialog?.isShowing ) {
                            true -> {
                                try {
                                    progressDialog?.dismiss()
                                } catch ( ex : java.lang.Exception ) {}
                            }
                            else -> {}
                        }

                        progressDialog?.hide()
                    }
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {

                /** Let the user pick a file to upload. */
                fileCallback?.onReceiveValue(null)
                // The line above has already answered any earlier request with null, which cancels
                // it, before this callback is kept for onActivityResult.
                fileCallback = filePathCallback
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // Allows any file type through ACTION_GET_CONTENT with openable content only; the
                // accept types in fileChooserParams are not read.
                intent.type = "*/*"
                startActivityForResult( Intent.createChooser( intent, "File Chooser" ) , REQUEST_CODE_FILE_CHOOSER)

                // True tells the WebView that this fragment owns the request and will answer
                // fileCallback.
                return true
            }
        }

        /** Configure the data to load. */
        webView?.visibility = View.VISIBLE

        // JavaScript is turned on before the bridge is added and the page is loaded, so scripts on
        // the first page can reach it.
        webSettings?.javaScriptEnabled = true
        webSettings?.builtInZoomControls = true
        webView?.requestFocusFromTouch()
        // Page scripts reach this WebAppInterface as the global object "Android"; it receives the
        // home activity, the WebView and this fragment.
        webView?.addJavascriptInterface(
            WebAppInterface(activity as REHomeActivity, webView , this), "Android"
        )

        // Every download the page starts goes through onDownloadRequested and then
        // DownloadManager; contentLength is passed on but not used.
        webView?.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            onDownloadRequested(url, userAgent, contentDisposition, mimeType, contentLength)
        }
        // Uses the same fallback as the host check in shouldOverrideUrlLoading, so both treat the
        // same site as internal.
        webView?.loadUrl( webPageURL ?: AppUrls.tripsUrl )
    }

    /************************************************************************************
     * Function to trigger files from selection.
     ************************************************************************************/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful pick returns a one-element array built from data.dataString; a null
        // dataString returns null, which cancels the upload. Only that one URI is read, so at most
        // one file comes back.
        when ( requestCode == REQUEST_CODE_FILE_CHOOSER &&
                fileCallback != null && data != null && resultCode == Activity.RESULT_OK ) {
            true -> {
                val dataString = data.dataString
                var result: Array<Uri>? = null
                when ( dataString != null ) {
                    true -> result = arrayOf( Uri.parse( dataString ) )
                    else -> {}
                }
                fileCallback?.onReceiveValue( result )
                // Cleared so the next chooser request does not answer a callback that has already
                // been used.
                fileCallback = null
            }
            else -> if ( requestCode == REQUEST_CODE_FILE_CHOOSER ) {
                // A cancelled or failed pick still answers the WebView with null so the page's
                // file input is released; results with other request codes are ignored.
                fileCallback?.onReceiveValue( null )
                fileCallback = null
            }
        }
    }

    /************************************************************************************
     * Registers the back press handler.
     ************************************************************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the dispatcher removes the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    /************************************************************************************
     * Layout objects are created from XML.
     ************************************************************************************/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        /** Generate interface from resource layout. */
        binding =  CommunityWebViewFragmentBinding.inflate(inflater, container, false )

        /** Initialize web view. */
        webPageURL = arguments?.getString("url")
        // Read before setupWebView because the title bar setup branches on it.
        isHomePage = arguments?.getBoolean("showBack")
        // The WebView is configured and starts loading before the view is returned.
        setupWebView( binding?.root )
        return binding?.root
    }

    /************************************************************************************
     * Objects must be freed when the view of the fragment is destroyed.
     ************************************************************************************/
    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding first makes later web callbacks and back handling act as no-ops; the
        // dialog is then closed so it does not outlive the view.
        binding = null
        progressDialog?.dismiss()
    }

    /************************************************************************************
     * Closes a visible progress dialog.
     ************************************************************************************/
    override fun onPause() {
        super.onPause()
        // A dialog still showing when the fragment pauses is closed.
        when (progressDialog?.isShowing) {
            true -> {
                progressDialog?.dismiss()
                progressDialog?.hide()
            }
            else -> {}
        }
    }

    /************************************************************************************
     * Permission request to read/write external storage is accepted or not.
     *
     * @param requestCode permission code to ask for user.
     * @param permissions the permission list.
     * @param grantResults list of granted permission details.
     ************************************************************************************/
    override fun onRequestPermissionsResult( requestCode: Int, permissions: Array<out String>, grantResults: IntArray ) {
        try {
            when {
                // Replays the stored download only when the storage request was granted; an empty
                // result array or a denial does nothing, and exceptions are logged.
                requestCode == STORAGE_PERMISSION_CODE ->  {
                    when {
                        grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                            startDownload(downloadURL, downloadUserAgent, downloadContentDisposition, downloadMimeType)
                        }
                    }
                }
            }
        } catch ( ex: java.lang.NullPointerException ) {
            AppLog.logException( ex )
        } catch ( ex: Exception ) {
            AppLog.logException( ex )
        }
    }

    /************************************************************************************
     * Marks the menu as selected and closes a visible progress dialog.
     ************************************************************************************/
    override fun onResume() {
        // Marks "MORE" as the activity's selected menu on each resume; onBackClicked resets it to
        // null when the fragment closes.
        super.onResume()
        ( activity as REHomeActivity).selectedMenu = "MORE"
        when ( progressDialog?.isShowing ) {
            true -> {
                progressDialog?.dismiss()
                progressDialog?.hide()
            }
            else -> {}
        }
    }

    /************************************************************************************
     * Objects are already been created. Now, we can start updating the default data.
     ************************************************************************************/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs setupWebView again after onCreateView has already run it, repeating the
        // configuration and the loadUrl call on the same binding.
        setupWebView(binding?.root)
    }

    /************************************************************************************
     * Stub functions for title bar controller events.
     ************************************************************************************/
    override fun setSubtitle(s: String?) {}
    /**
     * Title bar listener events for toasts and clearing the selection are ignored here.
     */
    override fun showToast(s: String?) {}
    override fun clearSelection() {}
}
