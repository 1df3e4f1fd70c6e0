package app.settings2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.auth.TokenStore
import app.logging.Logger
import app.messaging.TokenCompleteListener
import app.prefs.BundleStorage
import com.google.firebase.messaging.FirebaseMessaging
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.data.api.AppsyncGraphqlService
import com.jalviza.arrow.data.api.GraphQLResponse
import com.jalviza.arrow.data.api.GraphqlService
import com.jalviza.arrow.data.api.NotificationChangeRequest
import com.jalviza.arrow.data.api.NotificationChangeResponse
import com.jalviza.arrow.data.api.NotificationVariable
import com.jalviza.arrow.data.api.REGISTER_NOTIFICATION_QUERY_TEMPLATE
import com.jalviza.arrow.data.api.createGraphqlQuery
import com.jalviza.arrow.util.SchedulerProvider

/**
 * Registers the push token and updates notification settings through the GraphQL services.
 */
class NotificationSettingsManager(
    val loginRepository: SsoTokenRepository,
    val preferencesHelper: BundleStorage,
    val runningAppVersion: String,
    val postiService: GraphqlService,
    val appsyncGraphqlService: AppsyncGraphqlService,
    val schedulerProvider: SchedulerProvider,
    val tokenProvider: StorageHolder,
    val tokenStore: TokenStore,
    val app: PostiApplication
) : DefaultLifecycleObserver {

    val disposables: O8.b_2 = O8.b_2(0)

    val registerSubject: m9.b_2<String> = m9.b_2.d()

    /**
     * Each state pushed to registerSubject is flat-mapped into a registration, with errors and
     * results handled by the two registrar callbacks.
     */
    val registerStream: N8.n<RegistrationStatus> =
        registerSubject
            .subscribeOn(schedulerProvider.io())
            .flatMap(ForcedTokenRegistrar(this, 2))
            .doOnError(FirebaseTokenRegistrar(this, 3))
            .doOnNext(ForcedTokenRegistrar(this, 3))

    val settingsSubject: m9.b_2<String> = m9.b_2.d()

    private fun createRegisterRequest(
        postiToken: String,
        firebaseToken: String
    ): N8.y_2<*> {
        // The access token is sent as a bearer credential, while the session token goes as a
        // separate argument to the same request.
        val bearer = "Bearer " + tokenStore.accessToken()
        val token = tokenStore.sessionToken()

        return appsyncGraphqlService.doChangeNotificationSettingsRequestNew(
            bearer,
            token,
            createGraphqlQuery(
                REGISTER_NOTIFICATION_QUERY_TEMPLATE,
                postiToken,
                firebaseToken
            )
        )
    }

    /**
     * This is built the same way as registerStream, but it is fed by settingsSubject and uses
     * different registrar variants.
     */
    val settingsStream: N8.n<*> =
        settingsSubject
            .subscribeOn(schedulerProvider.io())
            .flatMap(FirebaseTokenRegistrar(this, 1))
            .doOnError(ForcedTokenRegistrar(this, 1))
            .doOnNext(FirebaseTokenRegistrar(this, 2))

    var cachedToken: String? = null

    // Requests the current Firebase messaging token and returns the subject the token provider publishes to.
    fun fetchPushToken(): m9.b_2<*> {
        Logger.e(arrayOf<Any>())
        Logger.e()
        // The token arrives asynchronously through the listener, so the returned subject may emit
        // later or not at all.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener(tokenProvider, 26))
        Logger.e()
        return tokenProvider.tokenSubject
    }

    fun requestNotificationChange(
        state: String
    ): N8.n<RegistrationStatus> {
        loginRepository.isLoggedIn()
        Logger.e(arrayOf<Any>())
        // isLoggedIn is called twice. Only this second result decides whether the register subject
        // receives the state.
        return if (!loginRepository.isLoggedIn()) {
            Logger.e()
            // A logged-out user gets a single USER_NOT_LOGGED_IN status and nothing is pushed to
            // registerSubject.
            return N8.n.just(RegistrationStatus.USER_NOT_LOGGED_IN)
        } else {
            Logger.e()
            // The state is emitted before registerStream is returned, so a caller subscribing
            // afterwards to a non-replaying subject may miss this emission.
            registerSubject.onNext(state)
            registerStream
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Every request subscribed through updateNotificationSettings is held here, and all of
        // them are disposed when the owner pauses.
        disposables.d()
    }

    companion object {
        @JvmStatic
        fun createRegisterRequest(
            manager: NotificationSettingsManager,
            token: String,
            isEnabled: String
        ): N8.y_2<*> {
            return manager.createRegisterRequest(token, isEnabled)
        }

        @JvmStatic
        fun updateNotificationSettings(
            manager: NotificationSettingsManager,
            isEnabled: String
        ) {
            val accessToken: String = manager.tokenStore.sessionToken()
            val request: NotificationChangeRequest = NotificationChangeRequest(
                variables = NotificationVariable(isEnabled)
            )
            val observeOn: N8.y_2<GraphQLResponse<NotificationChangeResponse>> =
                manager.postiService.doChangeNotificationSettingsRequest(accessToken, request)

            val observer = V8.h_2(
                1,
                FetchContinuationHandler.RESULT_HANDLER,
                FetchContinuationHandler.ERROR_HANDLER
            )
            // The request runs on the IO scheduler and its result is delivered through M8.c_2.a().
            observeOn.h(manager.schedulerProvider.io())
                .e(M8.c_2.a())
                .f(observer)

            // The observer is registered so that onPause can dispose of a request still in flight.
            manager.disposables.c(observer)
        }
    }
}
