package app.settings

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.login.viewmodel.DebouncedViewModel
import app.analytics.AnalyticsUtil
import com.jalviza.arrow.util.requireAppComponent

/**
 * The view model is scoped to the activity, so every fragment of this type shares one query
 * holder.
 */
open class BaseSettingsFragment : Fragment() {

    /**
     * Reading it before the fragment is attached to an activity throws.
     */
    val viewModel by activityViewModels<DebouncedViewModel>()

    /**
     * Reports under the SettingsActivity class name; requireActivity throws once the fragment is
     * detached.
     */
    fun trackScreen(screenName: String) {
        (requireAppComponent().analyticsUtilProvider.get() as AnalyticsUtil).trackScreen(requireActivity(), screenName, "SettingsActivity")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    fun setTitle(@StringRes title: Int) {
        // Resolves the string resource here, so the shared query receives text rather than an id.
        viewModel.query.value = getString(title)
    }
}
