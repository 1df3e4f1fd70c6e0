/*
 * Runs the app-rating bottom sheet: onViewCreated fetches storage and analytics from the app
 * component, restores a saved rating, logs the request and wires the rating bar and submit button.
 * Submitting opens a follow-up alert whose message and positive action depend on whether the
 * rating is below 4. Cancelling the sheet logs a zero rating, and any dismissal records the
 * current app version under PREF_KEY_RATED_VERSION and tells a BaseActivity host.
 */
package app.ui.rating

import app.analytics.AnalyticsUtil
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.content.edit
import androidx.fragment.app.activityViewModels
import app.dialog.LayoutDialogFragment
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.ui.base.BaseActivity
import app.ui.flow.MainViewModel
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.R
import com.jalviza.arrow.util.getAppComponentForFragment
import com.jalviza.arrow.util.getAppVersionName
import app.prefs.BundleStorage

/**
 * A bottom sheet dialog asking the user to rate the app.
 */
internal class RatingBottomSheetFragment : LayoutDialogFragment(0) {

    /**
     * Assigned in onViewCreated, so onCancel and onDismiss rely on that having run first.
     */
    private lateinit var prefs: BundleStorage

    /**
     * Read when submit is tapped; saved and restored across recreation under the
     * RatingBottomSheetFragment.Rating key.
     */
    var rating = 0f

    private lateinit var analyticsUtil: AnalyticsUtil

    private val viewModel: MainViewModel by activityViewModels()

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putFloat("RatingBottomSheetFragment.Rating", rating)

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appComponent = getAppComponentForFragment()

        prefs = appComponent.storageProvider.get()
        analyticsUtil = appComponent.analyticsProvider.get()

        if (savedInstanceState != null && savedInstanceState.containsKey("RatingBottomSheetFragment.Rating")) {
            rating = savedInstanceState.getFloat("RatingBottomSheetFragment.Rating")
        }

        analyticsUtil.logEvent("app_rating_requested", null as Bundle?)

        val ratingBar = binding.root
            .requireViewById<AppCompatRatingBar>(R.id.rating_bar)

        val submit = binding.root
            .requireViewById<AppCompatButton>(R.id.submit_button)

        ratingBar.onRatingBarChangeListener = RatingChangeListener(this, submit)

        submit.setOnClickListener {
            // Was ScreenClickListener(this, 8). Below 4.0 the low-rating dialog is shown, otherwise the
            // high-rating one; the high branch logs "feedback_sent" a second time.
            analyticsUtil.logEvent("feedback_sent", mapOf("rating" to rating.toString()))
            // The threshold is strict: 3.5 takes the low branch, 4.0 the high one.
            val low = rating < 4.0f
            if (!low) analyticsUtil.logEvent("feedback_sent", mapOf("rating" to rating.toString()))
            // Both listeners get 1 for a low rating and 0 otherwise; the negative button cancels
            // the alert, so that path also ends in RatingDialogCancelListener.
            val dialog = AlertDialog.Builder(requireContext(), R.style.RatingAlertDialog).setTitle(R.string.rating_dialog_title)
                .setMessage(getString(if (low) R.string.rating_low_message else R.string.rating_high_message))
                .setPositiveButton(if (low) R.string.rating_low_ok else R.string.rating_high_store, RatingDialogClickListener(this, if (low) 1 else 0))
                .setNegativeButton(R.string.rating_not_now) { d, _ -> d.cancel() } // DialogDismissListener 5/6
                .setOnCancelListener(RatingDialogCancelListener(this, if (low) 1 else 0)).show()
            // The buttons exist only once the dialog has been shown.
            for (which in intArrayOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
                dialog.getButton(which)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.rating_dialog_button))
            }
        }
    }

    /**
     * Runs when the sheet itself is cancelled, such as by back, logging the rating as "0" whatever
     * the bar shows; onDismiss still follows.
     */
    override fun onCancel(dialog: DialogInterface) {
        analyticsUtil.logEvent("feedback_sent", mapOf("rating" to "0"))
    }

    override fun onDismiss(dialog: DialogInterface) {
        activity?.application?.let {
            // commit = false writes with apply, asynchronously; the version is stored on every
            // dismissal, whether or not a rating was submitted.
            prefs.prefs.edit(commit = false) {
                putString(
                    "PREF_KEY_RATED_VERSION",
                    getAppVersionName(it as PostiApplication)
                )
            }
        }

        val hostActivity = activity

        // Only a BaseActivity host is told; other hosts get no callback.
        if (hostActivity is BaseActivity) {
            hostActivity.onFragmentDismissed(this)
        }

        super.onDismiss(dialog)
    }

}
