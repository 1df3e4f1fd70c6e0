/*
 * Implements three callback interfaces in one object: caseId picks the branch inside each method,
 * and target is cast to whatever that branch expects. apply turns a login failure into a
 * LoginState carrying an error type and a localized message. onActivityResult routes activity
 * results back into the identification, onboarding, collector-payment and web file-upload screens.
 * onFailure forwards a failure into a SingleEmitter. A caseId paired with the wrong target shows
 * up only as a ClassCastException when the callback fires.
 */
package app.mfa

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.functions.Function
import com.jalviza.arrow.data.api.interceptors.ConnectivityAwareInterceptor
import com.jalviza.arrow.ui.identification.IdentificationActivity
import com.jalviza.arrow.ui.onboarding.HybridOnboardingActivity
import com.jalviza.arrow.ui.payment.CollectorBridgeActivity
import com.jalviza.arrow.ui.payment.PaymentActivity
import com.jalviza.arrow.ui.web.ImageUploadingWebActivity
import com.jalviza.arrow.ui.web.MessageChannelWebActivity
import com.jalviza.arrow.util.isValidPersonalIdentityCode as isValidSsn
import com.jalviza.arrow.util.logError as reportError
import retrofit2.HttpException
import app.login.viewmodel.LoginState as LoginErrorState
import app.login.viewmodel.LoginStatus as LoginErrorType
import app.login.viewmodel.LoginViewModel
import mfa.MfaScreenState

@Suppress("UNUSED_PARAMETER")
class DispatchingCallback(val target: Any?, val caseId: Int) : ActivityResultCallback<ActivityResult>,
	OnFailureListener, Function<Any, Any> {

	/**
	 * caseId has no explicit case here, so every value runs the else branch.
	 */
	override fun apply(context: Any): Any {
		when (caseId) {
			else -> {
				val throwable = context as Throwable
				val viewModel = this.target as LoginViewModel
				// The error type follows hasStoredToken(): with a stored token the failure counts
				// as a profile-loading error, without one as a token-loading error.
				val errorType = if (viewModel.loginRepository.hasStoredToken()) {
					LoginErrorType.ERROR_LOADING_PROFILE
				} else {
					LoginErrorType.ERROR_LOADING_TOKENS
				}
				// Checked in order: a NoConnectivityException gets the connectivity message, then
				// an HTTP 401 gets the auth-token message. Anything else, including other HTTP
				// codes such as 500, gets the generic message.
				val message = when {
					throwable is ConnectivityAwareInterceptor.NoConnectivityException -> {
						viewModel.getText(com.jalviza.arrow.R.string.error_network_connectivity)
					}
					(throwable is HttpException && throwable.code() == 401) -> {
						viewModel.getText(com.jalviza.arrow.R.string.error_auth_token)
					}
					else -> {
						viewModel.getText(com.jalviza.arrow.R.string.error_other)
					}
				}
				J5.Logger.w()
				return LoginErrorState(errorType, message)
			}
		}
	}

	override fun onActivityResult(res: ActivityResult) {
		when (caseId) {
			0 ->  {
				run {
					val result = res
					val target = (this.target as IdentificationActivity)
					// -1 is Activity.RESULT_OK. Any other code, such as RESULT_CANCELED (0) after
					// a back press, sets CANCELLED.
					target.viewModel.state = if (result.resultCode == -1) MfaScreenState.SYSTEM_ACTIVITY_RESULT_OK else MfaScreenState.CANCELLED
					return@run
				}
			}
			3 -> {
				run {
					val result = res
					val target = (this.target as HybridOnboardingActivity)
					// Only on RESULT_OK does this show the progress bar and set redirectHandled.
					// It then passes the TOKEN extra to claimToken, and that extra is null when
					// the result has no data intent.
					if (result.resultCode == -1) {
						(target.binding.progressBar as ProgressBar).visibility = View.VISIBLE
						target.redirectHandled = true
						val intent = result.data
						target.viewModel.claimToken(intent?.getStringExtra("TOKEN"))
					}
					return@run
				}
			}
			4 -> {
				run {
					val result = res
					val target = (this.target as CollectorBridgeActivity)
					if (result.resultCode == -1) {
						val intent = result.data
						val ssn = intent?.getStringExtra("SSN") ?: ""
						// Both the AGREED flag and a valid SSN are required. A missing data intent
						// gives an empty SSN and false, so that case falls through to reportError
						// and then finish.
						if ((intent?.getBooleanExtra("AGREED", false) ?: false) && isValidSsn(ssn)) {
							val transaction = target.transaction
							if (transaction != null) {
								val checkoutMethod = target.paymentMethod
								if (checkoutMethod != null) {
									val copy = transaction.copy(collectorSsn = ssn)
									val bundle = Bundle()
									bundle.putParcelable("TRANSACTION", copy)
									bundle.putParcelable("METHOD", checkoutMethod)

									val intentx: Intent
									// Picks the next screen. One choice reopens
									// CollectorBridgeActivity with only the updated transaction as
									// an extra. The other starts PaymentActivity with both
									// transaction and method in the bundle.
									if (checkoutMethod.isCollector() && copy.collectorSsn.isNullOrBlank()) {
										intentx = Intent(target, CollectorBridgeActivity::class.java)
												.putExtra("TRANSACTION", copy)
									} else {
										intentx = Intent(target, PaymentActivity::class.java)
										intentx.putExtras(bundle)
									}
									target.startActivity(intentx)
								}
							}
							// Also reached when transaction or paymentMethod is null; the activity
							// then finishes without starting anything. The bare return leaves
							// onActivityResult at once.
							target.finish()
							return
						}
						reportError("onActivityResult", IllegalStateException("CollectorActivity RESULT_OK, but ssn invalid or terms not agreed"))
					}
					// Runs for every non-OK result and after the reported error, so the bridge
					// activity always closes in this case.
					target.finish()
					return@run
				}
			}
			13 -> {
				run {
					val result = res
					val target = (this.target as ImageUploadingWebActivity)
					val webVM = target.viewModel
					val data = result.data
					// With no returned URI, Uri.EMPTY is used, so fileCallback always receives a
					// one-element array; the result code is not checked.
					val uri = data?.data ?: Uri.EMPTY
					val uris = arrayOf(uri)
					val callback = (webVM as web.ImageUploadViewModel).fileCallback
					if (callback != null) {
						callback.onReceiveValue(uris)
						return@run
					}
					return@run
				}
			}
			else -> {
				run {
					val result = res
					val target = (this.target as MessageChannelWebActivity)
					// Unlike case 13, a missing data URI delivers an empty array here. The result
					// code is likewise not checked.
					val valueCallback = target.fileUploadCallback
					if (valueCallback != null) {
						result.data?.data?.let { valueCallback.onReceiveValue(arrayOf(it)) }
								?: valueCallback.onReceiveValue(arrayOf())
						return@run
					}
					return@run
				}
			}
		}
	}

	/**
	 * caseId is not consulted: target must be a SingleEmitter, and the exception reaches it
	 * through onError.
	 */
	override fun onFailure(exception: Exception) {
		val emitter = this.target as SingleEmitter<*>
		J5.Logger.w()
		emitter.onError(exception)
	}
}
