package app.onboarding

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.button.MaterialButtonToggleGroup
import com.jalviza.arrow.R

/** The onboarding pager's pages: an OnboardingFragment for each screen or login step. */
class OnboardingPagerAdapter(val activity: FragmentActivity, val screens: List<*>) : FragmentStateAdapter(activity) {

    override fun getItemCount() = screens.size

    override fun createFragment(position: Int): Fragment =
        OnboardingFragment().apply { arguments = Bundle().apply { putInt("position", position) } }

    /**
     * A page of HybridOnboardingActivity: the welcome page (language toggle, continue), the cookie
     * choice (LoginViewModel.setAnalyticsEnabled, which goes on to the login) and the login page.
     */
    fun bindLoginStep(view: View, step: app.login.viewmodel.LoginStep, position: Int) {
        val viewModel = (activity as com.jalviza.arrow.ui.onboarding.HybridOnboardingActivity).viewModel
        val texts = mapOf(
            app.login.viewmodel.LoginStep.WELCOME to listOf(R.string.login_welcome_title, R.string.login_welcome_body, R.string.onboarding_continue, 0),
            app.login.viewmodel.LoginStep.COOKIES to listOf(R.string.login_cookies_title, R.string.login_cookies_body, R.string.login_cookies_accept, R.string.login_cookies_decline),
            app.login.viewmodel.LoginStep.TOKEN_CLAIM to listOf(R.string.login_title, R.string.login_body, R.string.login_button, 0)
        ).getValue(step)
        view.findViewById<TextView>(R.id.onboardingTitle)!!.setText(texts[0])
        view.findViewById<TextView>(R.id.onboardingBody)!!.setText(texts[1])
        val primary = view.findViewById<TextView>(R.id.loginPrimaryButton)!!
        primary.visibility = View.VISIBLE
        primary.setText(texts[2])
        val secondary = view.findViewById<TextView>(R.id.loginSecondaryButton)!!
        secondary.visibility = if (texts[3] != 0) View.VISIBLE else View.GONE
        if (texts[3] != 0) secondary.setText(texts[3])
        when (step) {
            app.login.viewmodel.LoginStep.WELCOME -> {
                val toggle = view.findViewById<MaterialButtonToggleGroup>(R.id.languageToggleGroup)!!
                toggle.visibility = View.VISIBLE
                toggle.check(LANGUAGE_BUTTONS[viewModel.languageData.value] ?: R.id.buttonFi)
                toggle.addOnButtonCheckedListener { _, id, checked ->
                    if (checked) viewModel.setLanguage(LANGUAGE_BUTTONS.entries.first { it.value == id }.key)
                }
                primary.setOnClickListener { viewModel.stepTrigger.value = screens[position + 1] as app.login.viewmodel.LoginStep }
            }
            app.login.viewmodel.LoginStep.COOKIES -> {
                primary.setOnClickListener { viewModel.setAnalyticsEnabled(true) }
                secondary.setOnClickListener { viewModel.setAnalyticsEnabled(false) }
            }
            app.login.viewmodel.LoginStep.TOKEN_CLAIM -> primary.setOnClickListener { viewModel.requestLoginUrl() }
        }
    }

    companion object {
        val LANGUAGE_BUTTONS = linkedMapOf("fi" to R.id.buttonFi, "sv" to R.id.buttonSv, "en" to R.id.buttonEn)
    }
}
