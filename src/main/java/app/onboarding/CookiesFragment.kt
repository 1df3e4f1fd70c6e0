/*
 * Inflates the cookie page's binding and keeps it only while the view exists. Once the view is
 * created, four strings from the login view model are routed into the binding through
 * BindingTextSetter kinds 0, 1, 3 and 4, and the two buttons get ActionClickListener kinds 1 and
 * 2.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.binding.CookiesBinding
import app.login.viewmodel.LoginViewModel
import com.jalviza.arrow.R

/**
 * The cookie page of the login onboarding (HybridOnboardingActivity's COOKIES step):
 * usage analytics allowed or only the necessary cookies (ActionClickListener 1 and 2, which go on
 * to the login); its texts through BindingTextSetter.
 */
class CookiesFragment : Fragment() {

    @JvmField var binding: CookiesBinding? = null

    /**
     * Scoped to the host activity, so this page shares one LoginViewModel with the other
     * onboarding steps rather than getting its own.
     */
    val viewModel: LoginViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CookiesBinding.inflate(inflater, container)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Safe to force here because onCreateView always sets binding before onViewCreated runs.
        val binding = binding!!
        viewModel.liveString(R.string.login_cookies_title).observe(viewLifecycleOwner, Observer(BindingTextSetter(this, 0)::invoke))
        viewModel.liveString(R.string.login_cookies_body).observe(viewLifecycleOwner, Observer(BindingTextSetter(this, 1)::invoke))
        viewModel.liveString(R.string.login_cookies_accept).observe(viewLifecycleOwner, Observer(BindingTextSetter(this, 3)::invoke))
        viewModel.liveString(R.string.login_cookies_decline).observe(viewLifecycleOwner, Observer(BindingTextSetter(this, 4)::invoke))
        binding.primaryButton.setOnClickListener(ActionClickListener(this, 1))
        binding.secondaryButton.setOnClickListener(ActionClickListener(this, 2))
    }

    override fun onDestroyView() {
        // Cleared because the fragment can outlive its view, and holding the binding would keep
        // the destroyed view alive.
        super.onDestroyView()
        binding = null
    }
}
