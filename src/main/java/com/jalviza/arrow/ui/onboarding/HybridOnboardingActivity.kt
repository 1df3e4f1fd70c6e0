/*
 * Inflates the onboarding layout by hand, checks its three required views and builds the binding
 * from them, then hooks the pager to a page-change callback and each view-model live-data stream
 * to an observer. On a fresh start, a redirect URL in the intent yields its "code" query
 * parameter, which goes to claimToken. On each resume, a URL_LOADED login state is reset to
 * DEFAULT unless redirectHandled was set since the last resume, and the shared sessionExpiredShown
 * flag triggers a one-time dialog. onStop hides the progress bar and releases any progress dialog.
 * binding is lateinit, so onStop and refreshSession rely on onCreate having reached
 * setContentView.
 */
package com.jalviza.arrow.ui.onboarding

import app.mfa.DialogDismissListener
import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import androidx.activity.addCallback
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseActivity
import bindings.HybridOnboardingBinding
import com.google.android.material.tabs.TabLayout
import com.jalviza.arrow.R
import com.jalviza.arrow.util.SessionTimer
import fi.belmeno.posti.android.common.widget.LoadingDialog
import app.login.viewmodel.LoginState
import app.login.viewmodel.LoginStatus
import app.login.viewmodel.LoginViewModel
import app.onboarding.OnboardingObserver
import app.onboarding.PageChangeDispatcher

/**
 * Hosts the login onboarding pager driven by [app.login.viewmodel.LoginViewModel] and hands a login
 * redirect passed in the intent over to it.
 */
class HybridOnboardingActivity : BaseActivity() {

    lateinit var binding: HybridOnboardingBinding
    /**
     * Nullable so onStop dismisses a dialog only when one exists, then drops the reference.
     */
    var progressDialog: LoadingDialog? = null
    val backEnabled = true

    override fun getDefaultTitle(): String {
        return ""
    }

    override fun isToolbarVisible(): Boolean {
        return false
    }

    /**
     * Read and reset on every onResume; while true, that resume skips the URL_LOADED reset.
     */
    var redirectHandled = false

    val viewModel: LoginViewModel by viewModels()
    private val pageChangeCallback = PageChangeDispatcher(this, 0)
    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * as the Activity Result API requires.
     */
    @JvmField val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), app.mfa.DispatchingCallback(this, 3)
    )
    // login: the dialog the back button opens
    var exitDialog: android.app.Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Resets the shared SessionTimer state on every creation, including recreation after a
        // configuration change.
        viewModel.updateVisibleSteps()
        SessionTimer.value = null
        SessionTimer.timeoutMillis = 0L

        val view = layoutInflater.inflate(R.layout.activity_hybrid_onboarding, null, false)
        // Tracks the id of the next required view so a missing one can be reported
        var missingId = R.id.hybridProgressBar
        // Each lookup runs only if the previous one succeeded, so missingId ends on the first view
        // not found. For example, if the progress bar and dots exist but the pager does not,
        // missingId is hybridViewPager.
        val progressBar = view.findViewById<android.view.View>(R.id.hybridProgressBar) as ProgressBar?
        if (progressBar != null) {
            missingId = R.id.hybridPagerDots
            val tabLayout = view.findViewById<android.view.View>(R.id.hybridPagerDots) as TabLayout?
            if (tabLayout != null) {
                missingId = R.id.hybridViewPager
                val pager = view.findViewById<android.view.View>(R.id.hybridViewPager) as ViewPager2?
                if (pager != null) {
                    // The cast throws ClassCastException if the layout root is not a
                    // ConstraintLayout.
                    val root = view as ConstraintLayout
                    binding = HybridOnboardingBinding(root, progressBar, tabLayout, pager)
                    setContentView(root)

                    (binding.viewPager as ViewPager2).registerOnPageChangeCallback(pageChangeCallback)

                    // Observers are tied to the activity lifecycle, so LiveData delivers values
                    // only while the activity is started and removes the observers on destroy.
                    with(viewModel) {
                        navigationEvent.observe(
                            this@HybridOnboardingActivity,
                            OnboardingObserver(this@HybridOnboardingActivity, 0)
                        )
                        stepContent.observe(this@HybridOnboardingActivity,
                            OnboardingObserver(
                                this@HybridOnboardingActivity, 1
                            )
                        )
                        isLastStep.observe(this@HybridOnboardingActivity,
                            OnboardingObserver(
                                this@HybridOnboardingActivity, 2
                            )
                        )
                        errorMessage.observe(
                            this@HybridOnboardingActivity,
                            OnboardingObserver(
                                this@HybridOnboardingActivity, 3
                            )
                        )
                        isSuccess.observe(
                            this@HybridOnboardingActivity,
                            OnboardingObserver(
                                this@HybridOnboardingActivity, 4
                            )
                        )
                        tokenState.observe(
                            this@HybridOnboardingActivity,
                            OnboardingObserver(
                                this@HybridOnboardingActivity, 5
                            )
                        )
                        retryState.observe(
                            this@HybridOnboardingActivity,
                            OnboardingObserver(
                                this@HybridOnboardingActivity, 6
                            )
                        )
                        stepTrigger.observe(
                            this@HybridOnboardingActivity,
                            OnboardingObserver(
                                this@HybridOnboardingActivity, 7
                            )
                        )
                    }

                    // A null bundle means first creation. A recreated activity therefore does not
                    // claim a token a second time from the same intent.
                    if (savedInstanceState == null) {
                        val rawRedirectUrl = intent.getStringExtra("EXTRA_LOGIN_REDIRECTION")
                        rawRedirectUrl?.let { redirectUrl ->
                            val authCode = Uri.parse(redirectUrl)?.getQueryParameter("code")
                            viewModel.claimToken(authCode)
                        }
                    }

                    viewModel.welcomeLiveData.observe(
                        this,
                        OnboardingObserver(this, 8)
                    )
                    viewModel.loadingFlag.observe(
                        this,
                        OnboardingObserver(this, 9)
                    )

                    onBackPressedDispatcher.addCallback(this) {
                        // Back asks whether to leave the app; the dialog is kept in exitDialog.
                        exitDialog = androidx.appcompat.app.AlertDialog.Builder(this@HybridOnboardingActivity)
                            .setMessage(getString(R.string.login_exit_message))
                            .setPositiveButton(android.R.string.yes) { _, _ -> finishAffinity() }
                            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
                            .show()
                    }
                    return
                }
            }
        }
        // getResourceName returns the package:type/name form, which makes the missing view
        // identifiable in the crash message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        // The flag lives in the companion object, so any instance sees it. It is cleared before
        // the dialog is built, so one setting shows the dialog once.
        if (sessionExpiredShown) {
            sessionExpiredShown = false
            AlertDialog.Builder(this, R.style.AlertDialogStyle)
                .setTitle(getString(R.string.are_you_sure_title))
                .setMessage(getString(R.string.session_expired_message))
                .setCancelable(true)
                .setPositiveButton(
                    getString(R.string.ok),
                    DialogDismissListener(9)
                )
                .show()
        }

        // Returning without a redirect after the login URL was opened restarts the flow
        if (!redirectHandled) {
            // The !! throws if stateData has not been given a value before the first resume.
            val state = viewModel.stateData.value!!
            if (state.code == LoginStatus.URL_LOADED) {
                viewModel.stateData.setValue(
                    LoginState(LoginStatus.DEFAULT, null)
                )
                viewModel.updateVisibleSteps()
            }
        }
        // Cleared after every resume, so the next resume checks the login state again unless the
        // flag is set anew.
        redirectHandled = false

        super.onResume()
    }

    override fun onStop() {
        (binding.progressBar as ProgressBar).setVisibility(8)
        progressDialog?.dismiss()
        // Clearing the field means any later progress dialog must be created anew.
        progressDialog = null

        super.onStop()
    }

    /** After a failed login: the timer is cleared and the pages start again from the first. */
    fun refreshSession() {
        // Unlike onCreate, this leaves SessionTimer.timeoutMillis unchanged.
        SessionTimer.value = null
        binding.progressBar.visibility = android.view.View.GONE
        viewModel.updateVisibleSteps()
    }

    companion object {
        /**
         * Exposed as a plain static field, so Java callers read and write it directly without
         * getters.
         */
        @JvmField
        var sessionExpiredShown = false
    }
}
