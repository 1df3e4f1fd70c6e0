package app.ui.rating

import android.view.View
import android.widget.RatingBar

/** The sheet's rating bar: keeps the chosen rating; submitting is possible once there is one. */
internal class RatingChangeListener(private val fragment: RatingBottomSheetFragment, private val submit: View) :
    RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        // Kept even when fromUser is false, for example a programmatic reset.
        fragment.rating = rating
        // A rating of 0, that is none chosen, disables submitting.
        submit.isEnabled = rating > 0
    }
}
