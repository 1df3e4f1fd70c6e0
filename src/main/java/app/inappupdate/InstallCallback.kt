package app.inappupdate

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * The update info InAppUpdateFragment asks Play for on resume. Mode 0 (first resume) starts the
 * flexible update flow (the immediate one when only that is allowed) for an available update when
 * the fragment's useInAppUpdate is 1; both modes offer the install of an update already downloaded.
 */
class InstallCallback(val fragment: InAppUpdateFragment, val mode: Int) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        // Checked first, so in either mode an update already downloaded only gets the install
        // prompt and no new flow starts.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            fragment.showInstallSnackbar()
        } else if (mode == 0 && fragment.useInAppUpdate == 1 && info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // Flexible when Play allows it, otherwise immediate.
            fragment.startUpdateFlow(if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) AppUpdateType.FLEXIBLE else AppUpdateType.IMMEDIATE, info)
        }
    }
}
