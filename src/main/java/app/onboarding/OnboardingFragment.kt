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
import androidx.viewpager2.widget.ViewPager2
import app.binding.OnboardingBinding
import com.jalviza.arrow.R
import com.jalviza.arrow.ui.onboarding.HybridOnboardingActivity
import com.jalviza.arrow.ui.onboarding.NewUserOnboardingActivity

/**
 * A page of the onboarding pagers (OnboardingPagerAdapter). A new-user page shows the view model's
 * title and body; the language page also has the language toggle. A login step's page is bound by
 * the adapter.
 */
class OnboardingFragment : Fragment() {

    @JvmField var binding: OnboardingBinding? = null

    val viewModel: OnboardingViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val position = requireArguments().getInt("position")
        val pager: ViewPager2 = (activity as? HybridOnboardingActivity)?.binding?.viewPager
            ?: (activity as NewUserOnboardingActivity).viewPager
        val adapter = pager.adapter as OnboardingPagerAdapter
        val step = adapter.screens[position]
        if (step is app.login.viewmodel.LoginStep) {
            val view = inflater.inflate(R.layout.item_onboarding_page, container, false)
            adapter.bindLoginStep(view, step, position)
            return view
        }
        val binding = OnboardingBinding.inflate(inflater, container)
        this.binding = binding
        if (step == OnboardingScreen.LANGUAGE) binding.languageToggleGroup.visibility = View.VISIBLE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        viewModel.title.observe(viewLifecycleOwner, Observer(OnboardingTextLambda(this, 0)::invoke))
        viewModel.body.observe(viewLifecycleOwner, Observer(OnboardingTextLambda(this, 1)::invoke))
        if (binding.languageToggleGroup.visibility != View.VISIBLE) return
        viewModel.languageIndex.observe(viewLifecycleOwner, Observer(OnboardingTextLambda(this, 5)::invoke))
        binding.languageToggleGroup.addOnButtonCheckedListener(LanguageToggleListener(this,
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.Orange)),
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.White))))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
