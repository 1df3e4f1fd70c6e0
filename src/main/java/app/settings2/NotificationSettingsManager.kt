/*
 * Sends push-token registration and notification-setting changes to two GraphQL services and
 * reports the outcomes as TokenRegistrationStatus streams. requestNotificationChange pushes a
 * state string into registerSubject and returns registerStream, which maps each state through
 * registrar objects that receive this manager; settingsSubject and settingsStream have the same
 * shape. fetchPushToken publishes Firebase's token result to the token provider's subject.
 * updateNotificationSettings fires a one-off request whose subscription stays in disposables until
 * onPause clears it.
 */
package app.settings2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.session.TokenStore
import J5.Logger
import app.prefs.BundleStorage
import com.google.firebase.messaging.FirebaseMessaging
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.data.api.AppsyncGraphqlService
import com.jalviza.arrow.data.api.GraphQLResponse
import com.jalviza.arrow.data.api.GraphqlService
import com.jalviza.arrow.data.api.NotificationChangeRequest
import com.jalviza.arrow.data.api.NotificationChangeResponse
import com.jalviza.arrow.data.api.NotificationChangeResponseNew
import com.jalviza.arrow.data.api.NotificationVariable
import com.jalviza.arrow.data.api.REGISTER_NOTIFICATION_QUERY_TEMPLATE
import com.jalviza.arrow.data.api.createGraphqlQuery
import com.jalviza.arrow.util.SchedulerProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Registers the push token and updates notification settings through the GraphQL services.
 */
class NotificationSettingsManager(
    @JvmField val loginRepository: SsoTokenRepository,
    @JvmField val preferencesHelper: BundleStorage,
    @JvmField val runningAppVersion: String,
    val postiService: GraphqlService,
    val appsyncGraphqlService: AppsyncGraphqlService,
    val schedulerProvider: SchedulerProvider,
    val tokenProvider: StorageHolder,
    @JvmField val tokenStore: TokenStore,
    @JvmField val app: PostiApplication
) : DefaultLifecycleObserver {

    /**
     * Only the subscriptions made by updateNotificationSettings are added here, so onPause cancels
     * just those in-flight requests.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * A BehaviorSubject replays its latest state to each new subscriber, so
     * requestNotificationChange can push first and hand out the stream afterwards.
     */
    val registerSubject: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * Property initializers run in declaration order, so the registrars get this while
     * settingsSubject and cachedToken are still unset. The chain is not shared: each subscriber
     * runs its own flatMap over the replayed state.
     */
    val registerStream: Observable<TokenRegistrationStatus> =
        registerSubject
            .subscribeOn(SchedulerProvider.ioScheduler())
            .flatMap(ForcedTokenRegistrar(this, 2) as Function<String, Observable<TokenRegistrationStatus>>)
            .doOnError(FirebaseTokenRegistrar(this, 3))
            .doOnNext(ForcedTokenRegistrar(this, 3))

    @JvmField val settingsSubject: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * Authorizes with the id token as a Bearer header, so id token abc becomes "Bearer abc". The
     * consumer token is sent unprefixed alongside the query built from the two arguments.
     */
    private fun createRegisterRequest(
        postiToken: String,
        firebaseToken: String
    ): Single<GraphQLResponse<NotificationChangeResponseNew>> {
        val bearer = "Bearer " + tokenStore.getIdToken()
        val token = tokenStore.getConsumerToken()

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

    @JvmField val settingsStream: Observable<TokenRegistrationStatus> =
        settingsSubject
            .subscribeOn(SchedulerProvider.ioScheduler())
            .flatMap(FirebaseTokenRegistrar(this, 1) as Function<String, Observable<TokenRegistrationStatus>>)
            .doOnError(ForcedTokenRegistrar(this, 1))
            .doOnNext(FirebaseTokenRegistrar(this, 2))

    @JvmField var cachedToken: String? = null

    // Requests the current Firebase messaging token and returns the subject the token provider publishes to.
    fun fetchPushToken(): BehaviorSubject<*> {
        Logger.e(arrayOf<Any>())
        Logger.e()
        // The token arrives asynchronously through the listener, so the returned subject may emit
        // later or not at all.
        // The registrars destructure (status, token); a failed task passes its status with no token.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> tokenProvider.prefs.onNext(if (task.isSuccessful) Pair(TokenRegistrationStatus.SUCCESS, task.result) else Pair(TokenRegistrationStatus.FAILURE, null)) }
        Logger.e()
        // Returned before the listener fires, so a subscriber may first receive an earlier pair if
        // the subject already holds one.
        return tokenProvider.prefs
    }

    fun requestNotificationChange(
        state: String
    ): Observable<TokenRegistrationStatus> {
        loginRepository.hasStoredToken()
        Logger.e(arrayOf<Any>())
        // Without a stored token the subject is left untouched, and a single USER_NOT_LOGGED_IN
        // status is emitted before the stream completes.
        return if (!loginRepository.hasStoredToken()) {
            Logger.e()
            return Observable.just(TokenRegistrationStatus.USER_NOT_LOGGED_IN)
        } else {
            Logger.e()
            // Current subscribers of registerStream also receive this new state and map it again.
            registerSubject.onNext(state)
            registerStream
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // clear disposes the held subscriptions but keeps the container usable, so later calls to
        // updateNotificationSettings can still add to it.
        disposables.clear()
    }

    companion object {
        @JvmStatic
        fun createRegisterRequest(
            manager: NotificationSettingsManager,
            token: String,
            isEnabled: String
        ): Single<GraphQLResponse<NotificationChangeResponseNew>> {
            return manager.createRegisterRequest(token, isEnabled)
        }

        @JvmStatic
        fun updateNotificationSettings(
            manager: NotificationSettingsManager,
            isEnabled: String
        ) {
            // Unlike createRegisterRequest, this sends the consumer token as is, with no Bearer
            // prefix or id token.
            val accessToken: String = manager.tokenStore.getConsumerToken()
            val request: NotificationChangeRequest = NotificationChangeRequest(
                variables = NotificationVariable(isEnabled)
            )
            val observeOn: Single<GraphQLResponse<NotificationChangeResponse>> =
                manager.postiService.doChangeNotificationSettingsRequest(accessToken, request)

            // The request runs on the IO scheduler and its result is delivered on the main thread.
            val observer = observeOn.subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FetchContinuationHandler.RESULT_HANDLER, FetchContinuationHandler.ERROR_HANDLER)

            // Tracked so that onPause can dispose the request if the owner pauses before it
            // finishes.
            manager.disposables.add(observer)
        }
    }
}
