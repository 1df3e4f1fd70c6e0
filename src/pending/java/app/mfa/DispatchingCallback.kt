/*
 * Implements many single-method callback interfaces in one object; caseId picks the branch inside
 * each method, and target is cast to the type that branch expects. G hands a completer to the
 * target's asynchronous work and returns a label. execute runs database reads, counts and deletes
 * against an event store. a displays in-app messages or refreshes contextual triggers, and apply
 * serializes session events or maps login failures to error states. d routes activity results into
 * identification, onboarding, payment, PDF export and web upload screens, and f handles
 * image-reader callbacks. A mismatched caseId and target surfaces only as a ClassCastException
 * when the callback runs.
 */
package app.mfa

import A.y1_2
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.camera.core.ImageCaptureException
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation
import com.jalviza.arrow.data.api.interceptors.ConnectivityAwareInterceptor
import com.jalviza.arrow.ui.identification.IdentificationActivity
import com.jalviza.arrow.ui.onboarding.HybridOnboardingActivity
import com.jalviza.arrow.ui.payment.CollectorBridgeActivity
import com.jalviza.arrow.ui.payment.PaymentActivity
import com.jalviza.arrow.ui.pdf.PdfActivity
import com.jalviza.arrow.ui.web.ImageUploadingWebActivity
import com.jalviza.arrow.ui.web.MessageChannelWebActivity
import com.jalviza.arrow.util.ioScheduler
import com.jalviza.arrow.util.isValidSsn
import com.jalviza.arrow.util.reportError
import retrofit2.HttpException
import viewmodel.LoginErrorState
import viewmodel.LoginErrorType
import app.login.viewmodel.LoginViewModel
import app.bridge.payload.WebFragment
import java.util.HashMap
import java.util.HashSet

@Suppress("UNUSED_PARAMETER")
class DispatchingCallback(val target: Any?, val caseId: Int) : s.b_2,
	D2.f_2, w3.d_2,
	j0.j_2, R.J_2,
	v8.d_2, U4.e_2, I1.g_2,
	y1_2, O2.a_2, P.x, Q8.n {

	/**
	 * Each branch passes completer into the target's work and returns a label string. Case 6
	 * queues I.e_2 on session.L, and case 17 stores completer in field d. Every other caseId
	 * passes it, together with P.d_2.m(), to U.f_2.e.
	 */
	override fun G(completer: j0.i_2): Any? {
		when (caseId) {
			6 -> {
				val session = this.target as I.m_2
				session.L.execute(I.e_2(1, session, completer))
				return "updateSessionConfigAsync"
			}
			17 -> {
				val repeatingRequest = this.target as M.f_2
				repeatingRequest.d = completer
				// The label embeds the target's toString between "WaitForRepeatingRequestStart["
				// and "]".
				return "WaitForRepeatingRequestStart[$repeatingRequest]"
			}
			else -> {
				val executor = P.d_2.m()
				val future = this.target as t4.m_2
				U.f_2.e(false, future, completer, executor)
				return "nonCancellationPropagating[$future]"
			}
		}
	}

	/**
	 * e ignores caseId; it casts target to J.e_2 and returns its a(key).
	 */
	fun e(key: CameraCharacteristics.Key<*>): Any? {
		val target = (target as J.e_2)
		return target.a(key)
	}

	override fun execute(): Any? {
		when (caseId) {
			18 -> {
				val eventStore = this.target as N2.j_2
				val counters = h6.r_2(12)
				val metricsMap = HashMap<Any?, Any?>()
				val database = eventStore.a()
				// setTransactionSuccessful is reached only if the query and the N2.j_2.E mapping
				// both succeed. endTransaction always runs in finally, so an exception rolls the
				// transaction back and propagates to the caller.
				database.beginTransaction()
				val metrics: J2.a_2
				try {
					metrics = N2.j_2.E(
							SQLiteInstrumentation.rawQuery(
									database,
									"SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
									arrayOf<String>()),
							I.M_2(eventStore, metricsMap, counters, 2)) as J2.a_2
					database.setTransactionSuccessful()
				} finally {
					database.endTransaction()
				}
				return metrics
			}
			19 -> {
				val eventStore = this.target as N2.j_2
				// cutoff is eventStore.L.a() minus eventStore.N.d, for example 1,000,000 minus
				// 86,400 gives 913,600. It goes into I.i_2, and the Int that eventStore.c returns
				// is passed back.
				val cutoff = eventStore.L.a() - eventStore.N.d
				return eventStore.c(I.i_2(eventStore, 1, cutoff)) as Int
			}
			20 -> {
				val eventStore = (this.target as M2.j_2).i as N2.j_2
				val database = eventStore.a()
				database.beginTransaction()
				try {
					// The delete and the last_metrics_upload_ms update share one transaction. If
					// either statement throws, setTransactionSuccessful is skipped and neither
					// change persists.
					database.compileStatement("DELETE FROM log_event_dropped").execute()

					database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.L.a()).execute()

					database.setTransactionSuccessful()
				} finally {
					database.endTransaction()
				}
				return null
			}
			else -> {
				// For each transport context returned by eventStore.c, uploader.c.a is called with
				// 1 and false; the method returns null.
				val uploader = this.target as M2.l
				val eventStore = uploader.b as N2.j_2
				val list = eventStore.c(A5.c_2(23)) as Iterable<G2.i_2>
				for (transportContext in list) {
					uploader.c.a(transportContext, 1, false)
				}
				return null
			}
		}
	}

	override fun a(context: Any?) {
		when (caseId) {
			11 -> {
				run {
					val messageWithTrigger = context as Z5.o_2
					val inAppMessaging = this.target as L5.q_2
					// When c is null the message is dropped without any log. Otherwise
					// displayMessage gets the message plus a V5.o_2 built from seven factory
					// fields, the message and messageWithTrigger.b.
					val display: FirebaseInAppMessagingDisplay? = inAppMessaging.c
					if (display != null) {
						val message = messageWithTrigger.a
						val factory = inAppMessaging.a
						display.displayMessage(message, V5.o_2(factory.a, factory.b, factory.c, factory.d, factory.e, factory.f, factory.g, message, messageWithTrigger.b))
						return@run
					}
					return@run
				}
			}
			else -> {
				val triggerManager = this.target as V5.b_2
				val response = context as O6.j_2
				val set = HashSet<String>()
				val iterator = response.B().iterator()
				while (iterator.hasNext()) {
					val campaign = iterator.next() as N6.c_2
					// Gathers each condition's non-empty z() string across every campaign into a
					// HashSet, so repeated event names collapse to a single entry.
					for (condition in campaign.E() as Iterable<L5.j_2>) {
						val analyticsEventsExp = condition.y()
						if (!TextUtils.isEmpty(analyticsEventsExp.z())) {
							set.add(condition.y().z())
						}
					}
				}
				// Past 50 names this only logs a warning. The branch does not trim the set itself,
				// so every entry is logged and passed to triggerManager.c.g.
				if (set.size > 50) {
					L4.b_2.o0("Too many contextual triggers defined - limiting to 50")
				}
				L4.b_2.n0("Updating contextual triggers for the following analytics events: $set")
				triggerManager.c.g(set)
				return
			}
		}
	}

	override fun apply(context: Any?): Any? {
		when (caseId) {
			1 -> {
				val event = context as C6.I_2
				// The event is rendered to a string by C6.J_2.b.R and logged under the
				// EventGDTLogger tag. It is then returned as UTF-8 bytes.
				val data = C6.J_2.b.R(event)
				Log.d("EventGDTLogger", "Session Event: $data")
				return data.toByteArray(Charsets.UTF_8)
			}
			else -> {
				val throwable = context as Throwable
				val viewModel = this.target as LoginViewModel
				// With tokens present the failure counts as a profile-loading error, without them
				// as a token-loading error.
				val errorType = if (viewModel.loginRepository.hasTokens()) {
					LoginErrorType.ERROR_LOADING_PROFILE
				} else {
					LoginErrorType.ERROR_LOADING_TOKENS
				}
				// Checked in order: no connectivity first, then HTTP 401 for the auth-token
				// message. Any other throwable gets the generic message.
				val message = when {
					throwable is ConnectivityAwareInterceptor.NoConnectivityException -> {
						viewModel.getString(com.jalviza.arrow.R.string.error_network_connectivity)
					}
					(throwable is HttpException && throwable.code() == 401) -> {
						viewModel.getString(com.jalviza.arrow.R.string.error_auth_token)
					}
					else -> {
						viewModel.getString(com.jalviza.arrow.R.string.error_other)
					}
				}
				J5.f_2.q()
				return LoginErrorState(errorType, message)
			}
		}
	}

	/**
	 * Cases 12 and 22 delegate to the matching registrar's static a with the container. Any other
	 * caseId ignores the container and returns target itself.
	 */
	override fun b(container: f5.b_2): Any? {
		when (caseId) {
			12 -> {
				return FirebaseInAppMessagingRegistrar.a(this.target as FirebaseInAppMessagingRegistrar,
						container)
			}
			22 -> {
				return FirebaseInAppMessagingDisplayRegistrar.a(this.target as FirebaseInAppMessagingDisplayRegistrar,
						container)
			}
			else -> return this.target
		}
	}

	/**
	 * c ignores caseId and forwards surfaceRequest to target as P.x.
	 */
	override fun c(surfaceRequest: P.X_2) {
		val target = (this.target as P.x)
		target.c(surfaceRequest)
	}

	override fun d(res: Any?) {
		when (caseId) {
			0 ->  {
				run {
					val result = res as s.a_2
					val target = (this.target as IdentificationActivity)
					// K equal to -1 sets SYSTEM_DIALOG_SUCCESS; any other value sets CANCELLED.
					target.viewModel.state = if (result.K == -1) NotificationViewModel.SYSTEM_DIALOG_SUCCESS else NotificationViewModel.CANCELLED
					return@run
				}
			}
			3 -> {
				run {
					val result = res as s.a_2
					val target = (this.target as HybridOnboardingActivity)
					// Only when K is -1 does this show the progress bar and set isLoggingIn. It
					// then passes the TOKEN extra from L to onTokenReceived, and that extra is
					// null when L is null.
					if (result.K == -1) {
						(target.binding.progressBar as ProgressBar).visibility = View.VISIBLE
						target.isLoggingIn = true
						val intent = result.L
						target.viewModel.onTokenReceived(intent?.getStringExtra("TOKEN"))
					}
					return@run
				}
			}
			4 -> {
				run {
					val result = res as s.a_2
					val target = (this.target as CollectorBridgeActivity)
					if (result.K == -1) {
						val intent = result.L
						val ssn = intent?.getStringExtra("SSN") ?: ""
						// Both AGREED and a valid SSN are needed; with L null the SSN is empty and
						// the flag false, so it reports the error and finishes.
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
							// Finishes even when transaction or paymentMethod is null and nothing
							// was started; the return leaves d immediately.
							target.finish()
							return
						}
						reportError("onActivityResult", IllegalStateException("CollectorActivity RESULT_OK, but ssn invalid or terms not agreed"))
					}
					target.finish()
					return@run
				}
			}
			5 -> {
				run {
					val result = res as s.a_2
					val target = (this.target as PdfActivity)
					// Writing starts only when K is -1, a data URI is present and openOutputStream
					// returns a stream in "w" mode. loading is set to true before pdfData is
					// subscribed on the IO scheduler. The data is then filtered and mapped through
					// Q7.f_2 members, and C6.D_2 receives the stream and view model, with Q7.r_2
					// as the error handler.
					if (result.K == -1) {
						val intent = result.L
						val uri = intent?.data
						if (uri != null) {
							val outputStream = target.contentResolver.openOutputStream(uri, "w")
							val pdfViewModel = target.viewModel
							if (outputStream != null) {
								pdfViewModel.loading.k(true)
								// Throws if the scheduler provider has not been injected yet
								pdfViewModel.schedulerProvider
								pdfViewModel.pdfData.subscribeOn(ioScheduler())
										.filter(Q7.f_2.U)
										.map(Q7.f_2.V)
										.subscribe(C6.D_2(29, outputStream, pdfViewModel),
												Q7.r_2(pdfViewModel, 1))
							}
						}
						// Set whenever K is -1 and isExporting is true, even if no URI or stream
						// was obtained and nothing was written.
						if (target.isExporting) {
							target.exportFinished = true
						}
					}
					return@run
				}
			}
			13 -> {
				run {
					val result = res as s.a_2
					val target = (this.target as ImageUploadingWebActivity)
					val webVM = target.viewModel
					val data = result.L
					// Without a returned URI, Uri.EMPTY is passed, so filePathCallback always gets
					// a one-element array.
					val uri = data?.data ?: Uri.EMPTY
					val uris = arrayOf(uri)
					val callback = webVM.fileUploadHandler.filePathCallback
					if (callback != null) {
						callback.onReceiveValue(uris)
						return@run
					}
					return@run
				}
			}
			else -> {
				run {
					val result = res as s.a_2
					val target = (this.target as MessageChannelWebActivity)
					val valueCallback = target.filePathCallback
					if (valueCallback != null) {
						// A missing URI yields an empty array here instead of Uri.EMPTY.
						result.L?.data?.let { valueCallback.onReceiveValue(arrayOf(it)) }
								?: valueCallback.onReceiveValue(arrayOf())
						return@run
					}
					return@run
				}
			}
		}
	}

	override fun f(imageReader: R.K_2) {
		when (caseId) {
			9 -> {
				run {
					val zslControl = this.target as I.o0_2
					try {
						// A non-null image is handed to zslControl.f's n. An IllegalStateException
						// while acquiring is logged under ZslControlImpl and not rethrown.
						val image = imageReader.A()
						if (image != null) {
							(zslControl.f as S5.e_2).n(image)
							return@run
						} else {
							return@run
						}
					} catch (e: IllegalStateException) {
						t4.k_2.l("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.message)
					}
				}
			}
			24 -> {
				run {
					val safeCloseReader = this.target as P.Q_2
					// M is incremented while holding the lock on K, before d(imageReader) runs, so
					// concurrent callbacks each add exactly one.
					synchronized(safeCloseReader.K) { safeCloseReader.M++ }
					safeCloseReader.d(imageReader)
				}
			}
			else -> {
				run {
					try {
						// Any image acquired in this branch is logged as discarded and closed at
						// once rather than kept.
						val image: AutoCloseable? = imageReader.A()
						if (image != null) {
							t4.j_2.f()
							t4.k_2.j("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: $image")
							image.close()
						} else {
							ImageCaptureException("Failed to acquire latest image", null)
							t4.j_2.f()
						}
					} catch (e: IllegalStateException) {
						ImageCaptureException("Failed to acquire latest image", e)
						t4.j_2.f()
					}
				}
			}
		}
	}

	/**
	 * caseId is ignored; target is cast twice and the exception is delivered through onError.
	 */
	override fun onFailure(exception: Exception) {
		val emitter = this.target as N8.z_2
		J5.f_2.o()
		(emitter as b9.c_2).onError(exception)
	}

	override fun onMenuItemClick(item: MenuItem?): Boolean {
		val fragment = this.target as WebFragment
		// Returning true marks the menu click as handled, so no other handler processes it.
		fragment.onMenuItemClicked()
		return true
	}
}
