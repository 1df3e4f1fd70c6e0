package app.ui.rating

import analytics.AnalyticsUtil
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.content.edit
import androidx.fragment.app.activityViewModels
import app.dialog.LayoutDialogFragment
import app.mfa.ScreenClickListener
import app.ui.base.BaseActivity
import app.ui.flow.MainViewModel
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.R
import com.jalviza.arrow.util.getAppComponentForFragment
import com.jalviza.arrow.util.getAppVersionName
import storage.BundleStorage

/**
 * A bottom sheet dialog asking the user to rate the app.
 */
internal class RatingBottomSheetFragment : LayoutDialogFragment(0) {

    private lateinit var prefs: BundleStorage

    private var rating = 0f

    private lateinit var analyticsUtil: AnalyticsUtil

    private val viewModel: MainViewModel by activityViewModels()

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved so a rating chosen before a configuration change is restored in onViewCreated.
        outState.putFloat("RatingBottomSheetFragment.Rating", rating)

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appComponent = getAppComponentForFragment()

        prefs = appComponent.storageProvider.get()
        analyticsUtil = appComponent.analyticsProvider.get()

        // The key check keeps the 0 default when no rating was saved, rather than relying on
        // getFloat's fallback.
        if (savedInstanceState != null && savedInstanceState.containsKey("RatingBottomSheetFragment.Rating")) {
            rating = savedInstanceState.getFloat("RatingBottomSheetFragment.Rating")
        }

        // Logged on every view creation, including recreation after rotation.
        analyticsUtil.logEvent("app_rating_requested", null)

        val ratingBar = binding.root
            .findViewById<AppCompatRatingBar>(R.id.rating_bar)

        val submit = binding.root
            .findViewById<AppCompatButton>(R.id.submit_button)

        ratingBar.onRatingBarChangeListener = RatingChangeListener(this, submit)

        submit.setOnClickListener(
            ScreenClickListener(this, 8)
        )
    }

    /**
     * A cancel is reported as rating 0 to separate it from a submitted rating; onDismiss still
     * runs afterwards.
     */
    override fun onCancel(dialog: DialogInterface) {
        analyticsUtil.logEvent("feedback_sent", mapOf("rating" to "0"))
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The rated version is stored on any dismissal, submit or cancel, so the prompt is tied to
        // this app version; nothing is written when the fragment is detached.
        activity?.application?.let {
            // commit = false writes asynchronously through apply, so dismissal does not block on
            // disk.
            prefs.preferences.edit(commit = false) {
                putString(
                    "PREF_KEY_RATED_VERSION",
                    getAppVersionName(it as PostiApplication)
                )
            }
        }

        val hostActivity = activity

        if (hostActivity is BaseActivity) {
            hostActivity.onFragmentDismissed(this)
        }

        // The host is told before super.onDismiss finishes the dialog teardown.
        super.onDismiss(dialog)
    }

}
