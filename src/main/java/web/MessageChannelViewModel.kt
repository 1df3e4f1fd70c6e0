package web

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import androidx.lifecycle.MutableLiveData
import app.bridge.payload.AppDeepLinkPayload
import app.bridge.payload.LanguageChangedPayload
import app.bridge.payload.BridgeMessage
import app.bridge.payload.MessageType
import app.bridge.payload.MfaDeviceDeactivatePayload
import app.bridge.payload.OpenBrowserPayload
import app.bridge.payload.OpenContentPayload
import app.bridge.payload.PayInvoicePayload
import app.bridge.payload.ShowToolbarPayload
import app.bridge.payload.ToggleAppProtectionPayload
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.ui.web.ImageUploadingWebActivity
import com.jalviza.arrow.ui.web.WebActivity
import com.jalviza.arrow.util.SingleLiveEvent
import com.jalviza.arrow.util.buildGson
import com.jalviza.arrow.util.logError
import mfa.DeactivationListener

/**
 * View model of a web screen whose page talks to the app through the message channel: page
 * messages come in through [processWebAppMessage]; a picked image goes back to the page's file
 * chooser callback.
 */
open class MessageChannelViewModel(application: Application) : WebViewModel(application), DeactivationListener {
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    val messages = mutableListOf<Any>()

    /** The deactivation screen opened from the main frame (DialogClickListener 2) is done: the main frame reports
     *  the new MFA status to the page when it is back in front (MainViewModel.onStart). */
    override fun onDeactivated() = Unit

    /**
     * Null when the user cancelled. The callback is dropped after it answers, so it runs only
     * once.
     */
    fun onImageSelected(uri: Uri?) {
        fileChooserCallback?.onReceiveValue(if (uri != null) arrayOf(uri) else null)
        fileChooserCallback = null
    }

    /** Parses the page's messages ({type, payload, sender, receiver}: MessageChannelDeserializer). */
    val gson = buildGson(GsonBuilder())

    // The page's requests, each for the main frame's observer (MainWebObserver stream id).
    /** [18] a screen to open: the intent built from the activity. */
    val intentEvent = SingleLiveEvent()
    /** [4] an app deep link URL. */
    val deepLinkEvent = SingleLiveEvent()
    /** [20] true: scan a barcode (ScanningActivity; its result goes back as SCAN_BARCODE). */
    val scanEvent = SingleLiveEvent()
    /** [21] the toolbar title. */
    val toolbarTitle = MutableLiveData<String?>()
    /** MFA_DEVICE_DEACTIVATE: the payload, for MainViewModel.handleSessionUrl (then stream 14). */
    val deactivationEvent = SingleLiveEvent()
    /** [11] the PIN change screen (MFA_PIN_CHANGE; the screen asks the PINs). */
    val pinChangeEvent = SingleLiveEvent()
    /** [12] the device provisioning screen (MFA_PROVISION; the screen asks the PIN). */
    val provisionEvent = SingleLiveEvent()
    /** [10] app protection on/off (the payload's enabled): identification, then APP_PROTECTION_STATUS. */
    val appProtectionEvent = SingleLiveEvent()
    /** [13] the page asks the user to allow the app's notifications. */
    val allowNotificationsEvent = SingleLiveEvent()

    /** The payload of a page message as its payload class; a message without one gives null. */
    fun <T> BridgeMessage.payloadAs(type: Class<T>): T? = payload?.let { gson.fromJson(it.json as JsonObject, type) }

    /**
     * Takes one page message as a JSON string. Every message is first recorded in messages.
     * Non-JSON input and unknown types are logged and dropped.
     */
    fun processWebAppMessage(message: Any) {
        messages.add(message)
        val parsed = try {
            // A message that is not a String throws ClassCastException, which the catch below also
            // takes.
            gson.fromJson(message as String, BridgeMessage::class.java)
        } catch (e: RuntimeException) {
            // Not a JSON object: nothing to dispatch.
            logError("processWebAppMessage", e)
            // A parse that yields null, such as a JSON null, dispatches nothing either.
            return
        } ?: return
        when (parsed.type) {
            // A missing payload or url ends the message without an event.
            MessageType.OPEN -> parsed.payloadAs(OpenContentPayload::class.java)?.url?.let { url ->
                // as app.ui.flow.UrlRouteLambda kind 0: the page in the image-uploading web screen
                intentEvent.value = { ctx: Context ->
                    WebActivity.createWebIntent(ctx, url, false, "", true)
                        .setClass(ctx, ImageUploadingWebActivity::class.java)
                }
            }
            // The URL is passed as given; the system picks the app that handles ACTION_VIEW.
            MessageType.OPEN_BROWSER -> parsed.payloadAs(OpenBrowserPayload::class.java)?.url?.let { url ->
                intentEvent.value = { _: Context -> Intent(Intent.ACTION_VIEW, Uri.parse(url)) }
            }
            MessageType.APP_DEEP_LINK -> parsed.payloadAs(AppDeepLinkPayload::class.java)?.url?.let { deepLinkEvent.value = it }
            // A null or blank collectorSsn counts as missing. The two screens read the method
            // under different keys: PAYMENT_METHOD for the bridge, METHOD for the payment screen.
            MessageType.PAY_INVOICE -> parsed.payloadAs(PayInvoicePayload::class.java)?.let { pay ->
                // as app.mfa.DispatchingCallback kind 4: a collector invoice without an identity code goes
                // to the collector bridge first, any other to the payment screen
                intentEvent.value = { ctx: Context ->
                    if (pay.paymentMethod.isCollector() && pay.transaction.collectorSsn.isNullOrBlank()) {
                        // The web intent's target is not used here; the intent is built only when
                        // the observer runs it with a context.
                        Intent(ctx, com.jalviza.arrow.ui.payment.CollectorBridgeActivity::class.java)
                            .putExtra("TRANSACTION", pay.transaction)
                            .putExtra("PAYMENT_METHOD", pay.paymentMethod)
                    } else {
                        Intent(ctx, com.jalviza.arrow.ui.payment.PaymentActivity::class.java)
                            .putExtra("TRANSACTION", pay.transaction)
                            .putExtra("METHOD", pay.paymentMethod)
                    }
                }
            }
            MessageType.SCAN_BARCODE -> scanEvent.value = true
            // A missing payload or title sets the title to null, not left unchanged.
            MessageType.SHOW_TOOLBAR -> toolbarTitle.value = parsed.payloadAs(ShowToolbarPayload::class.java)?.title
            MessageType.LANGUAGE_CHANGED -> parsed.payloadAs(LanguageChangedPayload::class.java)?.let {
                theApplication.preferenceHelper.setApplicationLanguage(it.lang)
            }
            // A payload without enabled counts as turning protection on.
            MessageType.TOGGLE_APP_PROTECTION -> appProtectionEvent.value = parsed.payloadAs(ToggleAppProtectionPayload::class.java)?.enabled ?: true
            MessageType.ALLOW_APP_NOTIFICATIONS -> allowNotificationsEvent.value = true
            // Set even when the payload is missing, so the observer still gets the message, as
            // null.
            MessageType.MFA_DEVICE_DEACTIVATE -> deactivationEvent.value = parsed.payloadAs(MfaDeviceDeactivatePayload::class.java)
            MessageType.MFA_PIN_CHANGE -> pinChangeEvent.value = true
            MessageType.MFA_PROVISION -> provisionEvent.value = true
            // UNDEFINED (an unknown type), the app's own kinds, and MFA_BIO_CHANGE / UPDATE_STATE, which
            // no handler of the app takes: nothing to do
            else -> logError("processWebAppMessage", IllegalArgumentException("unhandled message ${parsed.type}"))
        }
    }
}
