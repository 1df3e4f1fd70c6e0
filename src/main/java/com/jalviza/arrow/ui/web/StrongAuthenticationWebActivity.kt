package com.jalviza.arrow.ui.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalviza.arrow.R
import com.jalviza.arrow.ui.identification.MfaGenericErrorActivity
import com.jalviza.arrow.ui.identification.MfaPinCreationActivity
import auth.StrongAuthResult
import com.jalviza.arrow.PostiApplication
import keystore.KeyStoreEntry
import mfa.ProvisioningListener

class StrongAuthenticationWebActivity : WebActivity() {

    companion object {
        /**
         * Static and overwritten on every emission, so it holds only the most recent result,
         * successful or not.
         */
        var lastAuthState: StrongAuthResult? = null

        /** Told when the provisioning this page started ends; handed on to the PIN creation. */
        @JvmField
        var listener: ProvisioningListener? = null

        /** The page's start intent: the provisioning's strong-auth URL; the listener is kept for the PIN creation. */
        @JvmStatic
        fun create(context: Context, url: String, listener: ProvisioningListener?): Intent {
            this.listener = listener
            return Intent(context, StrongAuthenticationWebActivity::class.java).putExtra("webUrl", url)
        }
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
            // ActivationCallback kind 14's step (that holder stays out, docs/mfa.md): a state that matches the
            // repository's gives the finalization code and leads on to the PIN; a mismatch shows the error screen.
            it ?: return@observe
            val repository = (application as PostiApplication).appComponent!!.mfaRepository()
            if (it.state == repository.state) {
                repository.finalizationCode = it.finalizationCode
                MfaPinCreationActivity.listener = listener
                startActivity(Intent(this, MfaPinCreationActivity::class.java))
            } else {
                val message = getString(if (it.state == "wrong_user") R.string.mfa_wrong_user else R.string.mfa_generic_error)
                startActivity(MfaGenericErrorActivity.startWithData(this, getString(R.string.mfa_provisioning_error), message))
            }
            finish()
        }

    }
}
