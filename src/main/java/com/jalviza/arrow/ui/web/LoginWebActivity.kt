/*
 * Login web screen with zoom controls. Once the navigation model reports an authenticated state,
 * it returns RESULT_OK with the login code in the result intent and closes.
 */
package com.jalviza.arrow.ui.web

import android.app.Activity
import android.os.Bundle
import databinding.ActivityWebBinding

class LoginWebActivity : WebActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityWebBinding.inflate(layoutInflater)
        webView.settings.builtInZoomControls = true

        viewModel.navigationModel.observe(this) {
            // Emissions that are not authenticated are ignored, so the screen stays open.
            if (it.isAuthenticated) {
                // The login code goes back to the caller under "TOKEN".
                setResult(Activity.RESULT_OK, android.content.Intent().putExtra("TOKEN", it.loginCode))
                finish()
            }
        }
    }
}
