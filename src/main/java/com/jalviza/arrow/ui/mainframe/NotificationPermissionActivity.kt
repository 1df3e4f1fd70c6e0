package com.jalviza.arrow.ui.mainframe

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.base.BaseActivity
import com.jalviza.arrow.R

/**
 * Asks once for the permission to post notifications (API 33 and later); the main frame opens it
 * after the first start. Either answer, or "not now", closes it.
 */
class NotificationPermissionActivity : BaseActivity() {

    /**
     * Registered at construction, as a result launcher must be before the activity starts.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_permission)
        requireViewById<View>(R.id.notification_permission_allow).setOnClickListener {
            // The granted result is ignored; the callback closes the screen either way.
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }
        // "Not now" closes without asking.
        requireViewById<View>(R.id.notification_permission_later).setOnClickListener { finish() }
    }
}
