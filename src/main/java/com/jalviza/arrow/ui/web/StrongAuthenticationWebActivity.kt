package com.jalviza.arrow.ui.web

import android.os.Bundle
import auth.StrongAuthResult
import com.jalviza.arrow.PostiApplication
import keystore.KeyStoreEntry

class StrongAuthenticationWebActivity : WebActivity() {

    companion object {
        /**
         * Static and overwritten on every emission, so it holds only the most recent result,
         * successful or not.
         */
        var lastAuthState: StrongAuthResult? = null
    }

    var authSession: KeyStoreEntry? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        webView.settings.builtInZoomControls = true

        (application as PostiApplication).appComponent?.let {
            authSession = it.getAuthSession()
        }

        viewModel.strongAuthResult.observe(this) {
            lastAuthState = it
        }

    }
}
