/*
 * Loads the page from the intent's "MIY_URL" string extra in a full-screen WebView with JavaScript
 * on. Without that extra, the view stays blank.
 */
package com.galletor.reprime.ui.phoneconfigurator.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.galletor.reprime.base.REBaseActivity

/** A More card shown full screen: the page at the "MIY_URL" extra. */
class PCWebViewActivity : REBaseActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.getStringExtra("MIY_URL")?.let { webView.loadUrl(it) }
    }
}
