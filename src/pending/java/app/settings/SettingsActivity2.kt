package app.settings

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.login.viewmodel.DebouncedViewModel
import com.jalviza.arrow.util.requireAppComponent

/**
 * The view model is scoped to the activity, so every fragment of this type shares one query
 * holder.
 */
open class SettingsActivity2 : Fragment() {

    private val viewModel by activityViewModels<DebouncedViewModel>()

    fun trackScreen(screenName: String) {
        requireAppComponent().analyticsProvider.get().logScreenView(requireActivity(), screenName, "SettingsActivity")
    }

    override fun onResume() {
        super.onResume()
    }

    final override fun onStart() {
        super.onStart()
    }

    fun setTitle(@StringRes title: Int) {
        // Resolves the string resource here, so the shared query receives text rather than an id.
        viewModel.query.k(getString(title))
    }
}
