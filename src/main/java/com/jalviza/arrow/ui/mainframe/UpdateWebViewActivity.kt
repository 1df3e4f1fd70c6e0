package com.jalviza.arrow.ui.mainframe

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import app.ui.base.BaseActivity

/**
 * Shows the update page given as the intent's data while an update is required; back navigation is
 * ignored, so the page can only be left by updating.
 */
class UpdateWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        // Without data the WebView stays blank.
        intent.dataString?.let { webView.loadUrl(it) }
        // An enabled callback with an empty handler consumes every back press.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })
    }

    companion object {
        /**
         * Static; 0 is its starting value.
         */
        @JvmField var updateMode = 0
    }
}
