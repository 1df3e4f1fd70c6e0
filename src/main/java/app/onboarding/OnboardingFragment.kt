/*
 * Builds one onboarding page from the "position" argument, which indexes the host activity's page
 * list. LoginStep entries are inflated from item_onboarding_page and wired directly, leaving
 * binding null. Every other entry uses OnboardingBinding and observes OnboardingViewModel's title
 * and body. Only the LANGUAGE page shows and listens to the language toggle.
 */
package app.onboarding

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import android.widget.TextView
import com.google.android.material.button.MaterialButtonToggleGroup
import app.binding.OnboardingBinding
import com.jalviza.arrow.R
import com.jalviza.arrow.ui.onboarding.HybridOnboardingActivity
import com.jalviza.arrow.ui.onboarding.NewUserOnboardingActivity

/**
 * A page of the onboarding pagers (OnboardingPagerAdapter). A new-user page shows the view model's
 * title and body; the language page also has the language toggle. A login step's page
 * (HybridOnboardingActivity's welcome and login pages) is bound in place.
 */
class OnboardingFragment : Fragment() {

    @JvmField var binding: OnboardingBinding? = null

    val viewModel: OnboardingViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set by OnboardingPagerAdapter.createFragment; requireArguments throws if the fragment
        // was created without arguments.
        val position = requireArguments().getInt("position")
        val host = activity
        // The hybrid host keeps its steps in navigationEvent's current value. Any host other than
        // these two activities fails the cast.
        val screens = if (host is HybridOnboardingActivity) host.viewModel.navigationEvent.value as List<*>
            else (host as NewUserOnboardingActivity).screens
        val step = screens[position]
        // Login-step pages never assign binding, which is how onViewCreated later tells them
        // apart.
        if (step is app.login.viewmodel.LoginStep) {
            val view = inflater.inflate(R.layout.item_onboarding_page, container, false)
            bindLoginStep(view, step, position, screens)
            return view
        }
        val binding = OnboardingBinding.inflate(inflater, container)
        this.binding = binding
        // This visibility also acts as the marker onViewCreated reads to decide whether to wire
        // the toggle.
        if (step == OnboardingScreen.LANGUAGE) binding.languageToggleGroup.visibility = View.VISIBLE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returns early for login-step pages, whose views were bound in bindLoginStep.
        val binding = binding ?: return
        viewModel.title.observe(viewLifecycleOwner, Observer(OnboardingTextLambda(this, 0)::invoke))
        viewModel.body.observe(viewLifecycleOwner, Observer(OnboardingTextLambda(this, 1)::invoke))
        if (binding.languageToggleGroup.visibility != View.VISIBLE) return
        // Only the language page observes languageIndex and adds a toggle listener; it passes
        // LanguageToggleListener the Orange and White colours as state lists.
        viewModel.languageIndex.observe(viewLifecycleOwner, Observer(OnboardingTextLambda(this, 5)::invoke))
        binding.languageToggleGroup.addOnButtonCheckedListener(LanguageToggleListener(this,
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.Orange)),
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.White))))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * A page of HybridOnboardingActivity: the welcome page (language toggle, continue) and the login page.
     */
    private fun bindLoginStep(view: View, step: app.login.viewmodel.LoginStep, position: Int, screens: List<*>) {
        val viewModel = (activity as HybridOnboardingActivity).viewModel
        // Only WELCOME and TOKEN_CLAIM have texts, and getValue throws for any other step; COOKIES
        // never reaches here because the pager gives it a CookiesFragment.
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
                // Checks the button for the stored language, falling back to the Finnish button
                // when languageData is null or holds a code not in LANGUAGE_BUTTONS.
                toggle.check(LANGUAGE_BUTTONS[viewModel.languageData.value] ?: R.id.buttonFi)
                // The listener also fires on uncheck, so only the checked button counts. first
                // maps the button id back to its language code.
                toggle.addOnButtonCheckedListener { _, id, checked ->
                    if (checked) viewModel.setLanguage(LANGUAGE_BUTTONS.entries.first { it.value == id }.key)
                }
                // Moves to the next entry of the same list, for example from position 0 to
                // screens[1].
                primary.setOnClickListener { viewModel.stepTrigger.value = screens[position + 1] as app.login.viewmodel.LoginStep }
            }
            else -> primary.setOnClickListener { viewModel.requestLoginUrl() }
        }
    }

    companion object {
        /**
         * A linked map keeps the order fi, sv, en, matching OnboardingViewModel.LANGUAGES.
         */
        val LANGUAGE_BUTTONS = linkedMapOf("fi" to R.id.buttonFi, "sv" to R.id.buttonSv, "en" to R.id.buttonEn)
    }
}
