/*
 * Confirms MFA deactivation with biometrics or a PIN. onCreate gives MfaDeactivationViewModel its
 * repository, helper, static listener and request extras. It then starts biometrics at once when
 * they are available and PIN is not required. State, completion and error text from the view model
 * drive the spinner, buttons and message. LOADED, completion or an invalid session close the
 * screen with a plain finish and set no result.
 */
package com.jalviza.arrow.ui.identification

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import com.jalviza.arrow.PostiApplication

import databinding.ActivityMfaDeactivationBinding

import dialogs.DialogHelper

import mfa.DeactivationListener
import mfa.DeactivationMode
import mfa.KeypadViewModel
import mfa.LoadingState
import mfa.MfaDeactivationViewModel
import mfa.PinViewModel

import app.keystore.MfaRepository

import views.ViewUtils

internal class MfaDeactivationActivity : AppCompatActivity() {
    companion object {
        /**
         * Must be assigned before the activity is created, because onCreate copies it into the
         * view model and an unassigned lateinit throws.
         */
        lateinit var listener: DeactivationListener

        /**
         * Clears the PIN before showing the message, then hides the keyboard and focuses the
         * message so screen readers announce it.
         */
        fun showError(activity: MfaDeactivationActivity, errorMessage: String) {
            activity.sharedViewModel.clearPin()

            activity.binding.errorMessage.text = errorMessage
            activity.binding.errorMessage.visibility =
                View.VISIBLE
            ViewUtils.hideKeyboard(activity)
            activity.binding.errorMessage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }

    }

    private val viewModel: KeypadViewModel by viewModels()

    val sharedViewModel: PinViewModel by viewModels()

    val deactivationViewModel: MfaDeactivationViewModel by viewModels()

    lateinit var binding: ActivityMfaDeactivationBinding
    var component: MfaRepository? = null

    var dialogHelper: DialogHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMfaDeactivationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (application as PostiApplication).appComponent?.let { c ->
            component = c.repository()
            deactivationViewModel.mfaRepository = c.addMfaRepository()
            deactivationViewModel.helper = c.addHelper()
        }
        deactivationViewModel.host = this
        binding.viewModel = deactivationViewModel
        binding.lifecycleOwner = this
        deactivationViewModel.listener = listener

        // With the default of false, biometrics start automatically whenever they are available.
        deactivationViewModel.pinOnlyAllowed = intent.getBooleanExtra("pinOnlyAllowed", false)

        deactivationViewModel.requestId = intent.getStringExtra("REQUEST_ID")
        deactivationViewModel.transactionId = intent.getStringExtra("TRANSACTION_ID")
        deactivationViewModel.approved = intent.getBooleanExtra("APPROVED", false)

        viewModel.canUseBiometrics.observeEvent(this) { canUseBio ->
            if (canUseBio) {
                binding.bioButton.visibility = View.VISIBLE
                binding.pinButton.visibility = View.GONE
            } else {
                binding.bioButton.visibility = View.GONE
                binding.pinButton.visibility = View.VISIBLE
            }
        }

        // There is no approval check, so every enablement event can start biometrics again as long
        // as they are available and PIN is not required.
        viewModel.biometricsEnabled.observeEvent(this) { enabledBio ->
            if (enabledBio
                && deactivationViewModel.isBiometricsAvailable()
                && !deactivationViewModel.pinOnlyAllowed
            )
                deactivationViewModel.authenticate(DeactivationMode.BIO)
        }

        // An invalid session closes the screen; this activity sets no result and makes no listener
        // call on that path.
        sharedViewModel.sessionValid.observeEvent(this) { sessionValid ->
            if (!sessionValid) finish()
        }

        if (deactivationViewModel.isBiometricsAvailable() && !deactivationViewModel.pinOnlyAllowed) {
            deactivationViewModel.authenticate(DeactivationMode.BIO)
        }

        // Observed with the activity as lifecycle owner, so the observer is removed when the
        // activity is destroyed.
        deactivationViewModel.completed.observe(this) {
            finish()
        }

        deactivationViewModel.state.observeEvent(this) {
            it?.let {
                when (it) {
                    LoadingState.LOADING -> {
                        sharedViewModel.clearPin()
                        binding.progressLoader.visibility = View.VISIBLE
                    }
                    LoadingState.LOADED -> {
                        dialogHelper?.dismiss()
                        binding.progressLoader.visibility = View.GONE
                        finish()
                    }
                    LoadingState.FAILED -> {
                        dialogHelper?.dismiss()
                        binding.progressLoader.visibility = View.GONE
                        binding.bioButton.isEnabled = true
                        // On failure the PIN button is shown and re-enabled so the user can retry.
                        binding.pinButton.isEnabled = true
                        binding.pinButton.visibility = View.VISIBLE
                    }
                    else -> {}
                }
            }
        }

        // A bio click disables only its own button, so the PIN button stays usable while
        // biometrics run.
        binding.bioButton.setOnClickListener {
            binding.bioButton.isEnabled = false
            deactivationViewModel.authenticate(DeactivationMode.BIO)
        }

        // PIN submission disables both buttons and hides the previous error. The FAILED state
        // re-enables them, and LOADED closes the screen.
        binding.pinButton.setOnClickListener {
            binding.bioButton.isEnabled = false
            binding.pinButton.isEnabled = false
            it.isEnabled = false
            binding.errorMessage.visibility = View.GONE
            deactivationViewModel.authenticate(DeactivationMode.PIN)
        }


        // Error text from the view model goes to the same errorMessage view that showError fills,
        // so the later write wins.
        deactivationViewModel.pinButtonText.observe(this) { v ->
            binding.pinButton.text = v
        }

        deactivationViewModel.errorText.observe(this) { v ->
            binding.errorMessage.text = v
        }

    }
}
