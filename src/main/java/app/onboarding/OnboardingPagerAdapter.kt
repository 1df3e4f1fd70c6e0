package app.onboarding

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.button.MaterialButtonToggleGroup
import com.jalviza.arrow.R

/** The onboarding pager's pages: an OnboardingFragment for each screen or login step, the cookie step's a BundleCatalog. */
class OnboardingPagerAdapter(val activity: FragmentActivity, val screens: List<*>) : FragmentStateAdapter(activity) {

    override fun getItemCount() = screens.size

    override fun createFragment(position: Int): Fragment =
        (if (screens[position] == app.login.viewmodel.LoginStep.COOKIES) BundleCatalog() else OnboardingFragment())
            .apply { arguments = Bundle().apply { putInt("position", position) } }

    /**
     * A page of HybridOnboardingActivity: the welcome page (language toggle, continue) and the login page.
     */
    fun bindLoginStep(view: View, step: app.login.viewmodel.LoginStep, position: Int) {
        val viewModel = (activity as com.jalviza.arrow.ui.onboarding.HybridOnboardingActivity).viewModel
        val texts = mapOf(
            app.login.viewmodel.LoginStep.WELCOME to listOf(R.string.login_welcome_title, R.string.login_welcome_body, R.string.onboarding_continue),
            app.login.viewmodel.LoginStep.TOKEN_CLAIM to listOf(R.string.login_title, R.string.login_body, R.string.login_button)
        ).getValue(step)
        view.findViewById<TextView>(R.id.onboardingTitle)!!.setText(texts[0])
        view.findViewById<TextView>(R.id.onboardingBody)!!.setText(texts[1])
        val primary = view.findViewById<TextView>(R.id.loginPrimaryButton)!!
        primary.visibility = View.VISIBLE
        primary.setText(texts[2])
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
            else -> primary.setOnClickListener { viewModel.requestLoginUrl() }
        }
    }

    companion object {
        val LANGUAGE_BUTTONS = linkedMapOf("fi" to R.id.buttonFi, "sv" to R.id.buttonSv, "en" to R.id.buttonEn)
    }
}
