package web

import android.app.Application
import android.webkit.WebChromeClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import auth.StrongAuthResult
import flow.DeactivationState
import app.web.PostiChromeClient
import app.web.PostiWebViewClient
import app.login.viewmodel.ProfileViewModel

/** A message the web screen shows; a successful one closes a message-channel screen. */
data class OperationResult(val message: String, val isSuccess: Boolean)

/**
 * View model of the web screens (WebActivity names it ProfileViewModel): its base
 * app.login.viewmodel.ProfileViewModel owns the screen's web clients and the error view's state; this
 * adds what the Kotlin screens read of their events.
 */
open class WebViewModel(application: Application) : ProfileViewModel(application) {
    /**
     * Both getters return the base's instances, so every call yields the same client.
     */
    val webViewClient: PostiWebViewClient get() = resultsState
    val webChromeClient: WebChromeClient get() = cacheState

    /**
     * Subclasses override these to supply their own clients; by default they return the shared
     * ones.
     */
    open fun createWebViewClient(): PostiWebViewClient = webViewClient
    open fun createWebChromeClient(): WebChromeClient = webChromeClient

    /**
     * Set by the screen's logic and read by the screen to show the message.
     */
    val snackbarEvent = MutableLiveData<OperationResult>()

    /** True when the main page failed and loading has stopped: the error view replaces the page. */
    @Suppress("UNCHECKED_CAST")
    val errorVisible: LiveData<Boolean> get() = errorVisibility.value as LiveData<Boolean>

    /** The URL of the Oma Posti page an outside page led back to (the outside screen closes). */
    val outsideOfOmaEvent: LiveData<String?> = webViewClient.outsideCloseEvent

    /** The strong-authentication callback (state and finalization code, or the error). */
    val strongAuthResult: LiveData<StrongAuthResult?> =
        webViewClient.strongAuthEvent.map { it?.let { params -> StrongAuthResult(params.state, params.finalizationCode) } }

    /** The MFA deactivation callback: its state, or "error..." when it failed. */
    val deactivationResult: LiveData<DeactivationState> = webViewClient.mfaDeactivationEvent.map { DeactivationState(it ?: "") }

    /** The sign-in page's callback: authenticated once it carried a login code. */
    val navigationModel: LiveData<LoginNavigation> = webViewClient.loginCodeEvent.map { LoginNavigation(it) }
}

/** Result of the sign-in web page: the login code it returned, if any. */
data class LoginNavigation(val loginCode: String?) {
    /**
     * Both null and an empty string count as not authenticated.
     */
    val isAuthenticated: Boolean get() = !loginCode.isNullOrEmpty()
}
