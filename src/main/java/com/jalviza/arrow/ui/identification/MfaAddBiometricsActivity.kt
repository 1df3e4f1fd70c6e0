/*
 * Offers to turn on MFA biometrics using a PIN from the intent. onCreate gives the view model its
 * repository, helper and static listener. If an MFA id is already active, enrollment starts at
 * once; otherwise an enable or decline prompt is shown. The view model's loading state drives the
 * spinner, the buttons and the error text, and its finished event closes the screen.
 */
package com.jalviza.arrow.ui.identification

import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import com.jalviza.arrow.PostiApplication

import databinding.ActivityMfaAddBiometricsBinding

import fi.belmeno.posti.android.R

import mfa.AddBiometricsListener
import mfa.AddBiometricsViewModel
import mfa.LoadingState

internal class MfaAddBiometricsActivity : AppCompatActivity() {

    val viewModel: AddBiometricsViewModel by viewModels()

    lateinit var binding: ActivityMfaAddBiometricsBinding

    companion object {
        /**
         * Must be assigned before this activity is created, because onCreate reads it and an
         * unassigned lateinit throws.
         */
        lateinit var listener: AddBiometricsListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = ActivityMfaAddBiometricsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (application as PostiApplication).appComponent?.let { component ->
            component.repository()
            viewModel.mfaRepository = component.addMfaRepository()
            viewModel.helper = component.addHelper()
        }
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // Both the immediate path and the enable button force-unwrap this value, so the caller
        // must put a "PIN" extra in the intent.
        val pin = intent.getStringExtra("PIN")
        viewModel.listener = listener

        // With an active MFA id the prompt is skipped, logout is hidden and addBiometrics runs at
        // once with false. Without one, the user must press enable, which passes true.
        if (viewModel.mfaRepository.activeMfaId != null) {
            binding.logoutButton.setVisibility(View.INVISIBLE)
            binding.logoutLabel.setVisibility(View.INVISIBLE)
            binding.title.text = viewModel.biometricsTitle()
            binding.subtitle.text = ""
            viewModel.addBiometrics(pin!!, false)
        } else {
            binding.title.text = viewModel.localizedString(R.string.add_biometrics)
            binding.subtitle.text =
                viewModel.localizedString(R.string.activate_your_biometrics)
        }
        binding.errorText.text = viewModel.localizedString(R.string.an_error_occurred_please_try_again)
        binding.enableButton.text = viewModel.localizedString(R.string.enable)
        binding.declineButton.text = viewModel.localizedString(R.string.no_thank_you)

        viewModel.state.observeEvent(this) { it?.let {
            when (it) {
                LoadingState.LOADING -> { binding.progressLoader.setVisibility(View.VISIBLE)

                }
                // Failure undoes the disabling done by the enable button, so the user can retry or
                // decline.
                LoadingState.FAILED -> {
                    binding.progressLoader.setVisibility(View.GONE)
                    binding.enableButton.setEnabled(true)
                    binding.declineButton.setEnabled(true)
                    binding.errorText.setVisibility(View.VISIBLE)
                }
                LoadingState.LOADED -> {
                    binding.progressLoader.setVisibility(View.GONE)
                }
                else -> {}
            }
        } }

        viewModel.finished.observeEvent(this) {
            it?.let {
                finish()
            }
        }

        // Both buttons stay disabled while the request runs; in this activity only the FAILED
        // state turns them back on.
        binding.enableButton.setOnClickListener {
            binding.enableButton.setEnabled(false)
            binding.declineButton.setEnabled(false)
            binding.errorText.setVisibility(View.GONE)

            viewModel.addBiometrics(pin!!, true)

        }
        binding.declineButton.setOnClickListener {
            finish()
        }
        binding.logoutButton.setOnClickListener {
            viewModel.logOut()
        }

    }

    /**
     * Back does nothing, so the user has to leave through the screen's buttons or the view model's
     * finished event.
     */
    override fun onBackPressed() {
        //no implementation
    }

}
