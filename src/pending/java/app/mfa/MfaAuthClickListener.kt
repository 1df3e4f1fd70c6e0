/*
 * Dispatches a click on the authentication screen by callId. 0 finishes with result code 0 and an
 * empty intent, 1 opens the forgot-PIN screen and finishes, and any other value calls
 * onActionClicked.
 */
package app.mfa

import android.content.Intent
import android.view.View
import com.jalviza.arrow.ui.identification.MfaAuthenticationActivity
import com.jalviza.arrow.ui.identification.MfaDeviceProvisioningInterface
import com.jalviza.arrow.ui.identification.MfaPinForgotStartActivity
import com.jalviza.arrow.util.startIntent

class MfaAuthClickListener(val activity: MfaAuthenticationActivity, val callId: Int) : View.OnClickListener {

	override fun onClick(v: View) {
		when (callId) {
			0 -> {
				activity.setResult(0, Intent())
				activity.finish()
			}
			1 -> {
				val mfaAuthViewModel = activity.deviceProvisioning as MfaDeviceProvisioningInterface
				val intent = Intent(activity, MfaPinForgotStartActivity::class.java)
				// These static fields carry the provisioning object and a non-setup flag to the
				// new screen, so they must be set before startIntent.
				MfaPinForgotStartActivity.deviceProvisioning = mfaAuthViewModel
				MfaPinForgotStartActivity.isSetupFlow = false
				startIntent(activity, intent)
				activity.finish()
			}
			2 -> {
				activity.onActionClicked()
			}
			else -> {
				activity.onActionClicked()
			}
		}
	}
}
