/*
 * Zoomable web screen that, when the deactivation result reports success, stores that result in
 * the companion and closes.
 */
package com.jalviza.arrow.ui.web

import android.os.Bundle
import flow.DeactivationState

class MfaNonProvisionedDeactivationWebActivity : WebActivity() {

    companion object {
        /**
         * Static, so the result outlives the finished activity. It stays null until a deactivation
         * succeeds.
         */
        var deactivationState: DeactivationState? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        webView.settings.builtInZoomControls = true

        viewModel.deactivationResult.observe(this) {
            if (it.isDeactivated) {
                deactivationState = it
                finish()
            }
        }
    }
}
