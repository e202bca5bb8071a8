package com.galletor.reprime.ui.settings.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView

/**
 * This activity displays the GDPR or user manual page in a WebView.
 */
class UserGDPRWebViewActivity : REBaseActivity(), TitleBarView.TitleBarListener {

    /**
     * String to receive passed extra.
     */
    private var title: String = ""

    private lateinit var webView: WebView

    /**
     * Called when the activity starts.
     * @param savedInstanceState null if first time call, Non-null if activity is restored
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_gdpr)
        readTitleExtra()
        setupViews()
    }

    /** This method is invoked reads title extra */
    private fun readTitleExtra() {
        if (intent != null)
            // An absent extra becomes the text "null", which matches neither title below.
            title = intent.getStringExtra("title").toString()
    }

    /** This method is used to setup views */
    private fun setupViews() {
        findViewById<TitleBarView>(R.id.titleBarView_usergdpr_settings)!!.setup(this, R.drawable.ic_back_arrow, title)
        webView = findViewById(R.id.webView)!!
        // A WebViewClient keeps link navigation inside this WebView instead of handing it to an
        // external browser.
        webView.webViewClient = WebViewClient()
        // Titles are compared exactly. Any other title loads nothing and leaves the page blank.
        if (title == "GDPR"){
            webView.loadUrl("https://www.google.com")
        }
        else if (title == "User Manual"){
            webView.loadUrl("https://www.google.com")
        }
        // Applies to whatever page the view shows, including the one requested above.
        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(true)
    }

    /**
     * Called when say after click on back arrow.
     */
    override fun onBackClicked() {
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    /**
     * Called when say on back pressed.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
