package app.ui.rating

import android.content.DialogInterface

/** The dialog shown after submitting was cancelled ("not now", back; kind 0: high, 1: low rating): the sheet closes. */
internal class RatingDialogCancelListener(private val fragment: RatingBottomSheetFragment, private val kind: Int) :
    DialogInterface.OnCancelListener {
    /**
     * Both kinds end the same way: the sheet is dismissed.
     */
    override fun onCancel(dialog: DialogInterface) {
        fragment.dismiss()
    }
}
