/*
 * Shows a campaign page in an in-app WebView. onCreate parses the "web_URL" extra as a JSON
 * object, keeps its "campaign_url" string in campaignUrl, and setupWebView loads it. The back
 * image first steps back through WebView history. When there is no history, or on system back,
 * leaving as task root starts MainSplashScreenActivity instead of just closing.
 */
package com.galletor.reprime.ui.vellanor.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.splash.activity.MainSplashScreenActivity
import app.databinding.WebViewLayoutBinding
import com.google.gson.reflect.TypeToken

class WebViewActivity : REBaseActivity(), View.OnClickListener {

    /**
     * Stays null when the JSON has no "campaign_url" key, and then no page is loaded.
     */
    private var campaignUrl: String? = null
    private lateinit var binding: WebViewLayoutBinding

    private fun setupWebView() {
        binding.imageThird.setOnClickListener(this)
        campaignUrl?.let { binding.webView?.loadUrl(it) }

    }

    /**
     * Unlike the back image, system back ignores WebView history and leaves the screen at once.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            startActivity(Intent(this, MainSplashScreenActivity::class.java))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_back -> {
                // Steps back one page while the WebView has history, and only leaves the screen
                // once that history is exhausted.
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    if (isTaskRoot) {
                        startActivity(Intent(this, MainSplashScreenActivity::class.java))
                        finish()
                    } else {
                        super.onBackPressed()
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_in_app_web_view)
        binding.lifecycleOwner = this

        val webUrl = intent.getStringExtra("web_URL")

        // The extra is expected to be JSON object text, such as an object with a "campaign_url"
        // string field.
        val webAck: JsonObject = Gson().fromJson<JsonObject>(
            webUrl,
            object : TypeToken<JsonObject?>() {}.type
        )

        if (webAck.has("campaign_url")) {
            campaignUrl = webAck.get("campaign_url").asString
        }

        setupWebView()
    }

}
