package dialogs

import android.app.Dialog

/** A dialog an MFA screen may show while it works; dismissed when the request ends. */
class DialogHelper(private val dialog: Dialog) {
    fun dismiss() {
        // Dismissing a dialog that is already closed does nothing.
        dialog.dismiss()
    }
}
