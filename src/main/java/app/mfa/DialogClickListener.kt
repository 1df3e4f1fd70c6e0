/*
 * Maps a dialog button press to one action chosen by callId, with caller cast to the type that
 * case expects: finishing an activity, opening the deactivation screen, stopping a WebView load,
 * or opening a store listing. The which argument is never read, so every button of the dialog gets
 * the same action.
 */
package app.mfa

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.webkit.WebView
import com.jalviza.arrow.ui.identification.MfaAddBiometricsActivity
import com.jalviza.arrow.ui.identification.MfaDeactivationActivity
import mfa.DeactivationListener as MfaDeactivationInterface
import com.jalviza.arrow.ui.identification.MfaPinCreationActivity
import com.jalviza.arrow.ui.mainframe.MainWebActivity
import com.jalviza.arrow.ui.onboarding.HybridOnboardingActivity
import com.jalviza.arrow.ui.payment.PaymentActivity
import com.jalviza.arrow.util.openPlayStoreOrWeb
import com.jalviza.arrow.util.startIntent

class DialogClickListener(val caller: Any?, val callId: Int) : DialogInterface.OnClickListener {

	override fun onClick(dialog: DialogInterface, which: Int) {
		when (callId) {
			0 -> {
				run {
					(caller as MfaAddBiometricsActivity).finish()
				}
			}
			1 -> {
				run {
					(caller as MfaPinCreationActivity).finish()
				}
			}
			2 -> {
				run {
					val activity = caller as MainWebActivity
					// Throws ClassCastException unless the activity's viewModel implements
					// DeactivationListener; it is stored in the static
					// MfaDeactivationActivity.listener before the intent starts, so the new screen
					// can reach it.
					val viewModel = activity.viewModel as MfaDeactivationInterface
					startIntent(activity, Intent(
							activity, MfaDeactivationActivity::class.java)
					.apply {
						MfaDeactivationActivity.listener = viewModel
					})
				}
			}
			3 -> {
				run {
					dialog.dismiss()
					(caller as HybridOnboardingActivity).finish()
				}
			}
			4 -> {
				run {
					(caller as PaymentActivity).finish()
				}
			}
			5 -> {
				run {
					dialog.dismiss()
					(caller as WebView?)?.stopLoading()
				}
			}
			else -> {
				// Every callId other than 0 to 5 lands here, so caller must then be a Context.
				run {
					openPlayStoreOrWeb(caller as Context, "market://details?id=com.adobe.reader", "https://play.google.com/store/apps/details?id=com.adobe.reader")
				}
			}
		}
	}
}
