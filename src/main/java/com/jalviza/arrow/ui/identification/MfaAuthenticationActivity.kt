/*
 * Answers an MFA request identified by the REQUEST_ID and TRANSACTION_ID extras. A denied request
 * is sent back at once and the screen closes. An approved one is confirmed by biometrics or PIN
 * through MfaAuthenticationViewModel, which also supplies the button and banner texts. Completion,
 * a LOADED state or an invalid session all lead to finishWithResult. Cancel returns
 * RESULT_CANCELED without a PIN.
 */
package com.jalviza.arrow.ui.identification

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import com.jalviza.arrow.PostiApplication

import databinding.ActivityMfaAuthenticationBinding

import dialogs.DialogHelper

import fi.belmeno.posti.android.R

import J5.Logger

import mfa.AuthenticationMode
import mfa.KeypadViewModel
import mfa.LoadingState
import mfa.MfaAuthenticationViewModel
import mfa.PasscodeGenerator
import mfa.PinViewModel

import app.keystore.MfaRepository

import status.StatusMessage

import views.ViewUtils

internal class MfaAuthenticationActivity : AppCompatActivity() {
    companion object {

        const val DEFAULT_CODE = 0

        /**
         * Takes the activity explicitly. It clears the PIN first, then shows the message, hides
         * the keyboard and moves accessibility focus to the message so screen readers announce it.
         */
        fun showError(activity: MfaAuthenticationActivity, errorMessage: String) {
            activity.sharedViewModel.clearPin()

            activity.binding.errorMessage.text = errorMessage
            activity.binding.errorMessage.visibility = View.VISIBLE
            ViewUtils.hideKeyboard(activity)
            activity.binding.errorMessage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /**
     * Activity-scoped, so a KeypadFragment hosted here through activityViewModels gets this same
     * instance, and its biometrics events reach the observers below.
     */
    private val viewModel: KeypadViewModel by viewModels()

    val sharedViewModel: PinViewModel by viewModels()

    val approvalViewModel: MfaAuthenticationViewModel by viewModels()

    /**
     * Its timeout is set to 1 both on cancel and in finishWithResult.
     */
    val stateHolder = PasscodeGenerator()
    var component: MfaRepository? = null

    lateinit var binding: ActivityMfaAuthenticationBinding

    var dialogHelper: DialogHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMfaAuthenticationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (application as PostiApplication).appComponent?.let { c ->
            component = c.repository()
            approvalViewModel.mfaRepository = c.addMfaRepository()
            approvalViewModel.helper = c.addHelper()
        }
        approvalViewModel.host = this
        binding.viewModel = approvalViewModel
        binding.lifecycleOwner = this


        // Missing extras fall back to false or null, so a request without APPROVED is treated as
        // denied and answered immediately.
        approvalViewModel.pinOnlyAllowed = intent.getBooleanExtra("pinOnlyAllowed", false)

        approvalViewModel.requestId = intent.getStringExtra("REQUEST_ID")
        approvalViewModel.transactionId = intent.getStringExtra("TRANSACTION_ID")
        approvalViewModel.approved = intent.getBooleanExtra("APPROVED", false)

        viewModel.canUseBiometrics.observeEvent(this) { canUseBio ->
            if (canUseBio) {
                binding.bioButton.setVisibility(View.VISIBLE)
                binding.pinButton.setVisibility(View.GONE)
            } else {
                binding.bioButton.setVisibility(View.GONE)
                binding.pinButton.setVisibility(View.VISIBLE)
            }
        }

        // Unlike the start-up path, this also checks approved, so an enablement event never
        // prompts for a denied request.
        viewModel.biometricsEnabled.observeEvent(this) { enabledBio ->
            if (enabledBio &&
                !approvalViewModel.approved &&
                approvalViewModel.isBiometricsAvailable() &&
                !approvalViewModel.pinOnlyAllowed
            )
                approvalViewModel.authenticate(AuthenticationMode.BIO)
        }

        sharedViewModel.sessionValid.observeEvent(this) { sessionValid ->
            if (!sessionValid) finishWithResult()
        }

        if (!approvalViewModel.approved) {
            // A denied request is answered right away without authentication
            approvalViewModel.sendResponse()
            finish()
        } else if (approvalViewModel.isBiometricsAvailable() && !approvalViewModel.pinOnlyAllowed) {
            approvalViewModel.authenticate(AuthenticationMode.BIO)
        }

        // Observed with this activity as lifecycle owner, so the observer is removed when it is
        // destroyed.
        approvalViewModel.completed.observe(this) {
            finishWithResult()
        }

        approvalViewModel.state.observeEvent(this) {
            it?.let {
                when (it) {
                    LoadingState.LOADING -> {
                        sharedViewModel.clearPin()
                        binding.progressLoader.setVisibility(View.VISIBLE)
                    }
                    LoadingState.LOADED -> {
                        dialogHelper?.dismiss()
                        binding.progressLoader.setVisibility(View.GONE)
                        finishWithResult()
                    }
                    // Re-enables all three buttons that the click handlers disable, so bio, PIN or
                    // cancel can be tried again.
                    LoadingState.FAILED -> {
                        dialogHelper?.dismiss()
                        binding.progressLoader.setVisibility(View.GONE)
                        binding.bioButton.isEnabled = true
                        binding.pinButton.isEnabled = true
                        binding.cancelButton.isEnabled = true

                    }
                    else -> {}
                }
            }
        }

        binding.bioButton.setOnClickListener {
            binding.bioButton.setEnabled(false)

            approvalViewModel.authenticate(AuthenticationMode.BIO)

        }

        // The disabled buttons stay off until the state observer sees FAILED; on LOADED the screen
        // finishes instead.
        binding.pinButton.setOnClickListener {
            binding.pinButton.setEnabled(false)
            it.setEnabled(false)
            binding.cancelButton.setEnabled(false)
            binding.errorBanner.visibility = View.GONE

            approvalViewModel.authenticate(AuthenticationMode.PIN)


        }
        binding.cancelButton.setOnClickListener {
            binding.pinButton.setEnabled(false)
            binding.bioButton.setEnabled(false)
            binding.cancelButton.setEnabled(false)
            binding.errorBanner.visibility = View.GONE

            // Cancel bypasses finishWithResult, so the caller receives RESULT_CANCELED with no PIN
            // and no status message is queued.
            stateHolder.timeout = 1
            setResult(RESULT_CANCELED)
            finish()
        }
        binding.errorBanner.setOnClickListener {
            binding.errorBanner.visibility = View.GONE
        }

        // Button labels and banner text come from LiveData in the view model rather than being
        // fixed in the layout.
        approvalViewModel.pinButtonText.observe(this) { v ->
            binding.pinButton.setText(v)
        }

        approvalViewModel.errorText.observe(this) { v ->
            binding.errorBanner.setText(v)
        }

        approvalViewModel.bioButtonText.observe(this) { v ->
            binding.bioButton.setText(v)
        }

        approvalViewModel.cancelButtonText.observe(this) { v ->
            binding.cancelButton.setText(v)
        }

    }

    /**
     * Completion paths funnel here: the result carries the current PIN and the status message
     * reflects approval, not whether authentication succeeded.
     */
    fun finishWithResult() {
        Logger.debug()
        stateHolder.timeout = 1
        val resultData = Intent()
        // The caller reads the PIN under the "pin" key of a RESULT_OK result.
        resultData.putExtra("pin", sharedViewModel.currentPin())
        setResult(RESULT_OK, resultData)
        StatusMessage.pending = if (approvalViewModel.approved) approvalViewModel.localizedString(R.string.request_approved)
                    else approvalViewModel.localizedString(R.string.request_denied)
        finish()
    }
}
