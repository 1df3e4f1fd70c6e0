package web

import androidx.lifecycle.Observer
import com.jalviza.arrow.ui.web.OutsideOfOmaPostiWebActivity

/** Hands the outside screen's return URL to the screen that opened it. */
class NotificationViewModel : Observer<String?> {
    override fun onChanged(value: String?) {
        // A null value and a missing opener are both passed over silently.
        if (value != null) {
            OutsideOfOmaPostiWebActivity.outsideOmaState?.onBackToOmaPosti(value)
        }
    }
}
