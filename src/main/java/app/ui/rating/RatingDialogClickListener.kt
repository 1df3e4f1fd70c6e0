package app.ui.rating

import android.content.DialogInterface
import com.jalviza.arrow.util.openPlayStoreOrWeb

/**
 * The positive button of the dialog shown after submitting (kind 0: high rating, opens the app's store
 * listing; kind 1: low rating, acknowledges); the sheet then closes.
 */
internal class RatingDialogClickListener(private val fragment: RatingBottomSheetFragment, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 0) {
            val app = fragment.requireContext().packageName
            openPlayStoreOrWeb(fragment.requireContext(), "market://details?id=$app", "https://play.google.com/store/apps/details?id=$app")
        }
        // Runs for every kind, so the sheet always closes after the button.
        fragment.dismiss()
    }
}
