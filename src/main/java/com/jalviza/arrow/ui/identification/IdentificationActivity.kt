/*
 * Runs a device authentication step in a transparent activity and reports the outcome through
 * setResult. On each resume it either finishes with RESULT_OK, when the view model says the system
 * screen succeeded, or starts a prompt: BiometricPrompt above Android Q, otherwise the keyguard
 * confirm-credential screen through the launcher. Results return through callbacks that hold this
 * activity, and MfaStateViewModel keeps the state across recreation.
 */
package com.jalviza.arrow.ui.identification

import J5.Logger
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.jalviza.arrow.R
import com.jalviza.arrow.util.getApplicationLanguage
import com.jalviza.arrow.util.timeoutMillis
import com.jalviza.arrow.util.trace
import com.jalviza.arrow.util.wrapContextWithLanguage
import java.util.concurrent.Executor
import mfa.MfaScreenState
import app.mfa.MfaStateViewModel
import app.mfa.MfaExecutor
import app.mfa.IdentificationDialogClickListener
import app.mfa.BiometricCallback
import app.mfa.GenericCancelListener

internal class IdentificationActivity : FragmentActivity() {
    var dialog: AlertDialog? = null
    val viewModel by viewModels<MfaStateViewModel>()
    var cancelOptionEnabled = false

    /**
     * The launcher is registered in a field initializer because registration must happen before
     * the activity reaches STARTED; registering later, such as from onResume, throws.
     */
    val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), app.mfa.DispatchingCallback(this, 0))

    override fun attachBaseContext(newBase: Context) {
        Logger.debug()
        // Wrapping the base context with the app's chosen language makes every getString here,
        // including the prompt and dialog texts, use that language.
        super.attachBaseContext(wrapContextWithLanguage(newBase, getApplicationLanguage(newBase)))
    }

    /**
     * On the API levels where the BiometricPrompt branch runs, ContextCompat.getMainExecutor
     * defers to this method, so the prompt is given MfaExecutor(0).
     */
    override fun getMainExecutor(): Executor = MfaExecutor(0)

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        layoutInflater.inflate(R.layout.mfa_transparent_activity, null, false)
    }

    override fun onResume() {
        super.onResume()
        cancelOptionEnabled = intent.getBooleanExtra("cancelOption", false)
        // Any state other than SYSTEM_ACTIVITY_RESULT_OK starts a new prompt, so coming back after
        // onStop dismissed the failed dialog prompts again.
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
        trace = null
        timeoutMillis = 0L
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val mainExecutor = ContextCompat.getMainExecutor(this)
            val prompt = BiometricPrompt(this, mainExecutor, BiometricCallback(this, 0))
            val promptInfoBuilder = BiometricPrompt.PromptInfo.Builder()
            promptInfoBuilder.setTitle(title)
            promptInfoBuilder.setDescription(description)
            // BIOMETRIC_STRONG | DEVICE_CREDENTIAL
            promptInfoBuilder.setAllowedAuthenticators(32783)
            prompt.authenticate(promptInfoBuilder.build())
        } else {
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            @Suppress("DEPRECATION", "UnsafeCallOnNullableType")
            keyguardManager.createConfirmDeviceCredentialIntent(title, description)
                ?.let { intent ->
                    launcher.launch(intent)
                    // The state is recorded after launch, and the next onResume prompts again
                    // unless the state has become SYSTEM_ACTIVITY_RESULT_OK by then.
                    viewModel.state = MfaScreenState.SYSTEM_ACTIVITY_VISIBLE
                } ?: run {
                    // This branch is reached when the keyguard returns no intent, as with no
                    // secure lock set; the activity then finishes with this code.
                    setResult(2222)
                    finish()
                }
        }
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        ApplicationStateMonitor.getInstance().activityStopped()
        // The dialog is dismissed and cleared so no dialog window outlives the visible activity;
        // viewModel.state is left unchanged.
        dialog?.dismiss()
        dialog = null
        super.onStop()
    }

    fun showAuthFailedDialog() {
        val dialogTitle = getString(R.string.app_identification_required_failed_dialog_title)
        val cancelButtonDescription = getString(R.string.app_identification_required_failed_dialog_cancel_button)
        val tryButtonDescription: String
        val okButtonDescription: String
        if (cancelOptionEnabled) {
            tryButtonDescription = getString(R.string.app_identification_required_failed_dialog_retry)
            okButtonDescription = getString(R.string.app_cancel)
        } else {
            tryButtonDescription = getString(R.string.app_identification_required_failed_dialog_try_again)
            okButtonDescription = getString(R.string.app_authentication_failed_dialog_ok)
        }

        // Any previous dialog is dismissed first, so only one is held. The message shows the retry
        // text, and the negative button carries the OK or cancel text with index 0.
        dialog?.dismiss()
        val builder = AlertDialog.Builder(this, R.style.AlertDialogInCode)
        builder.setTitle(dialogTitle)
        builder.setMessage(tryButtonDescription)
        builder.setNegativeButton(okButtonDescription, IdentificationDialogClickListener(this, 0))
        builder.setPositiveButton(cancelButtonDescription, IdentificationDialogClickListener(this, 1))
        builder.setOnCancelListener(GenericCancelListener(this, 0))
        builder.setCancelable(false)
        dialog = builder.show()
        viewModel.state = MfaScreenState.AUTH_FAILED_DIALOG_VISIBLE
    }

    companion object {
        internal const val DEFAULT_RESULT= 0
        const val NO_FLAG = 0
    }
}
