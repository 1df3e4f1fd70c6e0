package com.jalviza.arrow.ui.identification

import D0.j_2
import E.t
import E.u_2
import J5.f_2
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import androidx.activity.viewModels
import c1.H_2
import c1.v_2
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.jalviza.arrow.R
import com.jalviza.arrow.util.getApplicationLanguage
import com.jalviza.arrow.util.timeoutMillis
import com.jalviza.arrow.util.trace
import com.jalviza.arrow.util.wrapContextWithLanguage
import java.util.concurrent.Executor
import app.mfa.BiometricCallback
import app.mfa.DispatchingCallback
import app.mfa.GenericCancelListener
import app.mfa.IdentificationDialogClickListener
import app.mfa.MfaExecutor
import mfa.MfaScreenState
import app.mfa.MfaStateViewModel
import s.d_2
import v.b_2
import v.e_2

internal class IdentificationActivity : v_2() {
    var dialog: e_2? = null
    val viewModel by viewModels<MfaStateViewModel>()
    var cancelOptionEnabled = false

    /**
     * Registered as a property initializer so the result launcher exists before the activity is
     * started, as registration requires.
     */
    val launcher: d_2 = w(H_2(2), DispatchingCallback(this, 0))

    override fun attachBaseContext(newBase: Context) {
        // The language wrapper is applied to the base context so prompt strings resolve in the app
        // language, not the system one.
        f_2.t(arrayOf<Any>())
        super.attachBaseContext(wrapContextWithLanguage(newBase, getApplicationLanguage(newBase)))
    }

    override fun getMainExecutor(): Executor = MfaExecutor(0)

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        layoutInflater.inflate(R.layout.mfa_transparent_activity, null, false)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume because the failure dialog's button labels depend on it.
        cancelOptionEnabled = intent.getBooleanExtra("cancelOption", false)
        // Returning from the system credential screen with success ends the flow at once; any
        // other state asks for credentials again.
        when (viewModel.state) {
            MfaScreenState.SYSTEM_ACTIVITY_RESULT_OK -> {
                setResult(RESULT_OK)
                finish()
            }
            else -> requestDeviceCredentials()
        }
    }

    fun requestDeviceCredentials() {
        val title = getString(R.string.app_identification_required_title)
        val description = getString(R.string.app_identification_required_description)
        // Trace and timeout globals are reset before each prompt so stale values don't carry over.
        trace = null
        timeoutMillis = 0L
        // Above Q the biometric prompt can accept device credentials too, so no keyguard intent is
        // needed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val mainExecutor = u0.j_2.getMainExecutor(this)
            val prompt = u_2(this, mainExecutor, BiometricCallback(this, 0))
            val promptInfoBuilder = t()
            promptInfoBuilder.a_3 = title
            promptInfoBuilder.b = description
            // BIOMETRIC_STRONG | DEVICE_CREDENTIAL
            promptInfoBuilder.d = 32783
            prompt.b(promptInfoBuilder.a(), null)
        } else {
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            @Suppress("DEPRECATION", "UnsafeCallOnNullableType")
            keyguardManager.createConfirmDeviceCredentialIntent(title, description)
                ?.let { intent ->
                    launcher.f0(intent)
                    viewModel.state = MfaScreenState.SYSTEM_ACTIVITY_VISIBLE
                } ?: run {
                    setResult(2222)
                    finish()
                }
        }
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    /**
     * The dialog is dismissed before super.onStop so it can't leak a window once the activity
     * stops.
     */
    override fun onStop() {
        ApplicationStateMonitor.getInstance().activityStopped()
        dialog?.dismiss()
        dialog = null
        super.onStop()
    }

    fun showAuthFailedDialog() {
        val dialogTitle = getString(R.string.app_identification_required_failed_dialog_title)
        val cancelButtonDescription = getString(R.string.app_identification_required_failed_dialog_cancel_button)
        val tryButtonDescription: String
        val okButtonDescription: String
        // With cancelling allowed the buttons read retry and cancel; otherwise the cancel wording
        // is replaced by a plain OK.
        if (cancelOptionEnabled) {
            tryButtonDescription = getString(R.string.app_identification_required_failed_dialog_retry)
            okButtonDescription = getString(R.string.app_cancel)
        } else {
            tryButtonDescription = getString(2131951740)
            okButtonDescription = getString(R.string.app_authentication_failed_dialog_ok)
        }

        // Any earlier dialog is closed first so repeated failures don't stack dialogs.
        dialog?.dismiss()
        val builder = j_2(this, R.style.AlertDialogInCode)
        val params = builder.L as b_2
        params.d = dialogTitle
        params.f = tryButtonDescription
        params.i = okButtonDescription
        params.j = IdentificationDialogClickListener(this, 0)
        builder.i(cancelButtonDescription, IdentificationDialogClickListener(this, 1))
        params.n = GenericCancelListener(this, 0)
        // Not cancelable, so the user must pick one of the buttons.
        params.m = false
        dialog = builder.j()
        viewModel.state = MfaScreenState.AUTH_FAILED_DIALOG_VISIBLE
    }

    companion object {
        internal const val DEFAULT_RESULT= 0
    }
}
