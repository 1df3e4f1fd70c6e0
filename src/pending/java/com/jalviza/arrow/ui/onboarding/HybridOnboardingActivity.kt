package com.jalviza.arrow.ui.onboarding

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import bindings.PaymentPresenter
import com.google.android.material.tabs.TabLayout
import com.jalviza.arrow.R
import com.jalviza.arrow.util.SessionTimer
import dialog.LoadingDialog
import login.LoginState
import login.LoginStep
import app.login.viewmodel.LoginViewModel
import app.mfa.ActivationCallback
import app.mfa.DialogDismissListener
import app.mfa.DispatchingCallback
import app.onboarding.OnboardingObserver
import app.onboarding.PageChangeDispatcher
import results.ResultContract
import views.ViewLookup

/**
 * Hosts the login onboarding pager driven by [app.login.viewmodel.LoginViewModel] and hands a login
 * redirect passed in the intent over to it.
 */
class HybridOnboardingActivity : BaseActivity() {

    private lateinit var binding: PaymentPresenter
    var progressDialog: LoadingDialog? = null
    /**
     * Back handling is also routed through the dispatcher callback registered in onCreate.
     */
    override val backEnabled = true

    override fun getTitleText(): String {
        return ""
    }

    override fun isToolbarVisible(): Boolean {
        return false
    }

    var redirectHandled = false

    private val viewModel: LoginViewModel by viewModels()
    private val pageChangeCallback = PageChangeDispatcher(this, 0)
    private val loginLauncher = registerForActivityResult(
        ResultContract(2),
        DispatchingCallback(this, 3)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Refreshes the visible steps before any observer is attached, so the pager is built from
        // current state.
        viewModel.updateVisibleSteps()
        // The session timer is cleared whenever this screen is created.
        SessionTimer.value = null
        SessionTimer.timeoutMillis = 0L

        val view = layoutInflater.inflate(2131558433, null, false)
        // Tracks the id of the next required view so a missing one can be reported
        var missingId = 2131362304
        // Each required view is looked up in order, and the first one missing decides the resource
        // name in the thrown exception.
        val progressBar = ViewLookup.findChildViewById(view, 2131362304) as ProgressBar?
        if (progressBar != null) {
            missingId = 2131362324
            val tabLayout = ViewLookup.findChildViewById(view, 2131362324) as TabLayout?
            if (tabLayout != null) {
                missingId = 2131362587
                val pager = ViewLookup.findChildViewById(view, 2131362587) as ViewPager2?
                if (pager != null) {
                    val root = view as ConstraintLayout
                    // The binding must be assigned before onStop can run, because onStop reads it
                    // without a check.
                    binding = PaymentPresenter(root, progressBar, tabLayout, pager, 29)
                    setContentView(root)

                    (binding.fourthView as ViewPager2).registerOnPageChangeCallback(pageChangeCallback)

                    with(viewModel) {
                        navigationEvent.l(
                            this@HybridOnboardingActivity,
                            OnboardingObserver(this@HybridOnboardingActivity, 0)
                        )
                        visibleSteps.e(this@HybridOnboardingActivity,
                            OnboardingObserver(
                                this@HybridOnboardingActivity, 1
                            )
                        )
                        tokenClaimStep.e(this@HybridOnboardingActivity,
                            OnboardingObserver(
                                this@HybridOnboardingActivity, 2
                            )
                        )
                        errorState.e(
                            this@HybridOnboardingActivity,
                            OnboardingObserver(
                                this@HybridOnboardingActivity, 3
                            )
                        )
                        urlState.e(
                            this@HybridOnboardingActivity,
                            OnboardingObserver(
                                this@HybridOnboardingActivity, 4
                            )
                        )
                        tokenState.e(
                            this@HybridOnboardingActivity,
                            OnboardingObserver(
                                this@HybridOnboardingActivity, 5
                            )
                        )
                        retryState.e(
                            this@HybridOnboardingActivity,
                            OnboardingObserver(
                                this@HybridOnboardingActivity, 6
                            )
                        )
                        stepTrigger.e(
                            this@HybridOnboardingActivity,
                            OnboardingObserver(
                                this@HybridOnboardingActivity, 7
                            )
                        )
                    }

                    // Only on a fresh start: after recreation the token claim was already started,
                    // so the redirect code is not claimed twice.
                    if (savedInstanceState == null) {
                        val rawRedirectUrl = intent.getStringExtra("EXTRA_LOGIN_REDIRECTION")
                        rawRedirectUrl?.let { redirectUrl ->
                            val authCode = Uri.parse(redirectUrl)?.getQueryParameter("code")
                            viewModel.claimToken(authCode)
                        }
                    }

                    viewModel.welcomeLiveData.e(
                        this,
                        OnboardingObserver(this, 8)
                    )
                    viewModel.loadingFlag.e(
                        this,
                        OnboardingObserver(this, 9)
                    )

                    a_2.c(onBackPressedDispatcher, this, ActivationCallback(this, 6))
                    return
                }
            }
        }
        // Reached only when one of the three lookups returns null; the layout cannot be used
        // without all of them.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".concat(resourceName))
    }

    override fun onResume() {
        // The flag is set elsewhere and read here once; clearing it before showing keeps the
        // dialog from appearing again on the next resume.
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
            // The reset only applies while the flow is still at URL_LOADED; any later step is left
            // as it is.
            val state = viewModel.stateData.d()
            if (state.step == LoginStep.URL_LOADED) {
                viewModel.stateData.j(
                    LoginState(LoginStep.DEFAULT, null)
                )
                viewModel.updateVisibleSteps()
            }
        }
        // Cleared on every resume, so a handled redirect suppresses the reset for one resume only.
        redirectHandled = false

        super.onResume()
    }

    override fun onStop() {
        (binding.secondView as ProgressBar).setVisibility(8)
        progressDialog?.dismiss()
        // Cleared so that a later stop does not dismiss a dialog that is already gone.
        progressDialog = null

        super.onStop()
    }

    companion object {
        @JvmField
        var sessionExpiredShown = false
    }
}
