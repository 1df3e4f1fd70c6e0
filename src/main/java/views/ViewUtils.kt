package views

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object ViewUtils {
    /** Hides the soft keyboard from the activity's focused view. */
    fun hideKeyboard(activity: Activity) {
        // With no focused view there is no window token to hide from, so nothing happens.
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
