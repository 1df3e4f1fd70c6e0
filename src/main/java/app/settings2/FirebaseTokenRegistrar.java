/*
 * Rx callbacks, chosen by kind, that register the current messaging token with the back end
 * through the owning NotificationSettingsManager. apply kind 0 takes a status and token pair and
 * decides whether to forward the token to the settings stream. Other kinds send a register request
 * unless the token equals cachedToken. cachedToken is set before the request, and accept clears it
 * when given a status or an error, so a repeated token is cancelled until one of those runs.
 */
package app.settings2;

import android.provider.Settings;

import com.jalviza.arrow.util.CommonUtilsKt;
import com.jalviza.arrow.util.SchedulerProvider;

import kotlin.Pair;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseTokenRegistrar implements io.reactivex.rxjava3.functions.Function, io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public final NotificationSettingsManager owner;

    public FirebaseTokenRegistrar(NotificationSettingsManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object t) {
        switch (this.kind) {
            case 2: {
                TokenRegistrationStatus it = (TokenRegistrationStatus) t;
                Intrinsics.checkNotNullParameter(it, "it");
                this.owner.cachedToken = null;
                break;
            }

            default: {
                Throwable it = (Throwable) t;
                Intrinsics.checkNotNullParameter(it, "it");
                this.owner.cachedToken = null;
                CommonUtilsKt.logError("Firebase token update exception", it);
                break;
            }
        }
    }

    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            case 0: {
                Pair pair = (Pair) value;
                Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                TokenRegistrationStatus resultState = (TokenRegistrationStatus) pair.getFirst();

                String token = (String) pair.getSecond();
                Observable observable;

                // A null token skips registration and re-emits the incoming status unchanged.
                if (token != null) {
                    SsoTokenRepository repository = this.owner.loginRepository;
                    repository.hasStoredToken();
                    J5.Logger.e(new Object[0]);

                    // The token is pushed to settingsSubject only when a token is stored, and the
                    // manager's own settingsStream is returned in its place.
                    if (repository.hasStoredToken()) {
                        J5.Logger.e();
                        this.owner.settingsSubject.onNext(token);
                        observable = this.owner.settingsStream;
                    } else {
                        J5.Logger.e();
                        observable = Observable.just(TokenRegistrationStatus.USER_NOT_LOGGED_IN);
                        Intrinsics.checkNotNull(observable);
                    }

                    // If settingsStream is null, control falls through and the incoming status is
                    // emitted instead.
                    if (observable != null) return observable;
                }

                observable = Observable.just(resultState);
                Intrinsics.checkNotNullExpressionValue(observable, "just(...)");
                return (Object) observable;
            }

            default: {
                String token = (String) value;
                J5.Logger.e(new Object[0]);
                NotificationSettingsManager manager = this.owner;

                Observable tokenObs;
                // areEqual is null-safe, so a null token with an empty cache counts as equal and
                // is cancelled.
                if (!Intrinsics.areEqual(manager.cachedToken, token)) {
                    // Normal flow: new token available, register it with backend
                    manager.cachedToken = token;
                    J5.Logger.e();

                    // Get Android ID for registration
                    String androidId = Settings.Secure.getString(manager.app.getContentResolver(), "android_id");
                    // A null token that differs from the cache, or a null android id, throws here
                    // after cachedToken has already been overwritten.
                    Intrinsics.checkNotNull(token);
                    Intrinsics.checkNotNull(androidId);
                    Single request = NotificationSettingsManager.createRegisterRequest(manager, token, androidId);
                    Single observed = request.subscribeOn(SchedulerProvider.ioScheduler());
                    Single mapped = observed.map(new TokenStoreResponseMapper(manager, token, 0));

                    // onErrorReturn turns any request or mapping error into FAILURE after clearing
                    // cachedToken, so a failed registration never reaches subscribers as an error
                    // signal.
                    tokenObs = mapped.onErrorReturn(new TokenUpdateErrorMapper(manager, 0)).toObservable();
                } else {
                    // Token already sent to backend, no update needed
                    tokenObs = Observable.just(TokenRegistrationStatus.CANCELED);
                }
                return (Object) tokenObs;
            }
        }
    }
}
