/*
 * Reacts to observed values for the authentication screen, with callId choosing the action. It can
 * reset the view model, forward an entered digit, post a delayed task, or open the forgot-PIN
 * screen when true arrives.
 */
package app.mfa

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.jalviza.arrow.ui.identification.MfaAuthenticationActivity
import com.jalviza.arrow.ui.identification.MfaDeviceProvisioningInterface
import com.jalviza.arrow.ui.identification.MfaPinForgotStartActivity
import com.jalviza.arrow.util.startIntent

class MfaAuthObserver(val activity: MfaAuthenticationActivity, val callId: Int) : Observer<Any?> {

	override fun onChanged(t: Any?) {
		when (callId) {
			0 -> {
				activity.viewModel.reset()
			}
			1 -> {
				val digit = t as Char
				// t must be a Char; it is forwarded as a one-character string, for example '7'
				// becomes "7".
				activity.viewModel.onDigitEntered(digit.toString())
			}
			2 -> {
				// Runs A7.A_2 on the main thread 250 ms later, whatever value t holds.
				Handler(Looper.getMainLooper()).postDelayed(A7.A_2(activity, 0), 250L)
			}
			else -> {
				val boolT = t as Boolean
				// false does nothing, and unlike the click path this does not finish the activity.
				if (boolT) {
					val mfaAuthViewModel = activity.deviceProvisioning as MfaDeviceProvisioningInterface
					val intent = Intent(activity, MfaPinForgotStartActivity::class.java)
					MfaPinForgotStartActivity.deviceProvisioning = mfaAuthViewModel
					MfaPinForgotStartActivity.isSetupFlow = false
					startIntent(activity, intent)
				}
			}
		}
	}
}
