package app.ui.flow

import android.content.Intent

/**
 * A request to send the user to a settings screen (MainWebObserver stream 9): [shouldShow] picks the
 * dialog's alternate texts, [intent] opens the settings.
 */
data class SettingsRequest(val shouldShow: Boolean, val intent: Intent)
