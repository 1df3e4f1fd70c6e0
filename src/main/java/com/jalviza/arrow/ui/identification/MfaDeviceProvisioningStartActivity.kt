/*
 * Callers set the companion fields before launch to pass the provisioning listener and whether to
 * skip the intro. onCreate builds the intro layout in code and, when skipIntro is set, starts
 * provisioning at once. startProvisioning asks the MFA repository for a provisioning on an IO
 * thread. Back on the main thread, a success opens the returned authentication URL with the
 * listener and closes this screen, and a failure shows the error text. onDestroy disposes the
 * pending request.
 */
package com.jalviza.arrow.ui.identification

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.R
import com.jalviza.arrow.ui.web.StrongAuthenticationWebActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import mfa.ProvisioningListener
import java.util.Locale

/**
 * Start of provisioning this device for strong identification: an intro,
 * then the MFA service starts a provisioning and its strong-auth page opens in StrongAuthenticationWebActivity,
 * whose callback leads on to PIN creation (MfaPinCreationActivity).
 */
class MfaDeviceProvisioningStartActivity : AppCompatActivity() {
    companion object {
        /** Set before the screen starts (the main frame's view model); told when provisioning ends. */
        @JvmField
        var listener: ProvisioningListener? = null

        @JvmField
        var launchRequested = false

        @JvmField
        var skipIntro = false

        @JvmStatic
        fun assignViewModel(viewModel: ProvisioningListener) {
            listener = viewModel
        }

        @JvmStatic
        fun assignSkipIntroFlag(skip: Boolean) {
            skipIntro = skip
        }
    }

    private var request: Disposable? = null
    lateinit var errorText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply { setText(R.string.mfa_provisioning_start_title) })
        layout.addView(TextView(this).apply { setText(R.string.mfa_provisioning_start_text) })
        errorText = TextView(this)
        layout.addView(errorText)
        layout.addView(Button(this).apply {
            id = R.id.mfa_provisioning_start
            setText(R.string.mfa_provisioning_start_button)
            setOnClickListener { startProvisioning() }
        })
        setContentView(layout)
        if (skipIntro) {
            startProvisioning()
        }
    }

    private fun startProvisioning() {
        val repository = (application as PostiApplication).appComponent!!.mfaRepository()
        // subscribeOn moves the request off the main thread, and observeOn brings the result back
        // so the views can be touched.
        request = repository.initiateProvisioning(Locale.getDefault().language)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                startActivity(StrongAuthenticationWebActivity.create(this, response.authenticationUrl, listener))
                // Finishing removes the intro from the back stack, so back from the web page does
                // not return here.
                finish()
            }, {
                // The button stays, so another tap retries.
                errorText.setText(R.string.mfa_provisioning_error)
            })
    }

    override fun onDestroy() {
        // This stops a pending callback from opening the web page or touching views after destroy;
        // request is null when provisioning never started.
        request?.dispose()
        super.onDestroy()
    }
}
