/*
 * Rx callbacks, chosen by kind, for a token registration that also reacts to app upgrades. apply
 * kind 0 takes a status and token pair and hands the token to the manager's
 * requestNotificationChange. Other kinds register the token only when it differs from the stored
 * one, or the recorded app version differs from the running one, and the token is not already
 * cached as pending. accept clears cachedToken for both a status and an error, and only the error
 * path reports to logError.
 */
package app.settings2;

import android.provider.Settings;

import app.session.TokenStore;

import com.jalviza.arrow.util.CommonUtilsKt;
import com.jalviza.arrow.util.SchedulerProvider;

import kotlin.Pair;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class ForcedTokenRegistrar implements io.reactivex.rxjava3.functions.Function, io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public final NotificationSettingsManager owner;

    public ForcedTokenRegistrar(NotificationSettingsManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object t) {
        switch (this.kind) {
            case 1: {
                Throwable it = (Throwable) t;
                Intrinsics.checkNotNullParameter(it, "it");
                this.owner.cachedToken = null;
                CommonUtilsKt.logError("Forced Firebase token update exception", it);
                break;
            }
            default: {
                TokenRegistrationStatus it = (TokenRegistrationStatus) t;
                Intrinsics.checkNotNullParameter(it, "it");
                this.owner.cachedToken = null;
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
                // The assignment sits inside the condition, so a null token and a null observable
                // from requestNotificationChange both fall back to re-emitting the incoming
                // status.
                if (token != null
                        && (observable = this.owner.requestNotificationChange(token)) != null) {
                    return observable;
                } else {
                    observable = Observable.just(resultState);
                    Intrinsics.checkNotNullExpressionValue(observable, "just(...)");
                    return (Object) observable;
                }
            }
            default: {
                String token = (String) value;
                J5.Logger.e(new Object[0]);
                NotificationSettingsManager manager = this.owner;
                TokenStore deviceSettings = manager.tokenStore;
                KProperty property = TokenStore.PROPERTIES[4];
                // Compares with the token saved after the last successful registration; a token
                // that was never stored differs from any non-null token.
                boolean tokenChanged = !Intrinsics.areEqual(deviceSettings.firebaseTokenPref.get(property), token);
                // A missing stored version reads as null and so differs from the running version
                // unless that is null too.
                boolean versionChanged = !Intrinsics.areEqual(
                        manager.preferencesHelper.prefs.getString("PREF_LATEST_APP_VERSION_REPORTED_TO_BACKEND", null),
                        manager.runningAppVersion
                );
                Observable tokenObs;
                // && binds tighter than ||, so the request is cancelled when nothing changed or
                // when this token is already cached. Example: the same token with stored version
                // 1.0, running version 1.1 and an empty cache is registered.
                if (!tokenChanged && !versionChanged || Intrinsics.areEqual(manager.cachedToken, token)) {
                    J5.Logger.e();
                    tokenObs = Observable.just(TokenRegistrationStatus.CANCELED);

                } else {
                    // Marked before the request so that a repeated emission of this token is
                    // cancelled until accept or the error mapper clears it.
                    manager.cachedToken = token;

                    String reason;
                    if (tokenChanged) {
                        reason = "Firebase token changed";
                    } else {
                        reason = "App version changed";
                    }
                    "Registering Firebase token to backend: ".concat(reason);
                    J5.Logger.e();
                    J5.Logger.e();

                    // Get Android ID for registration
                    String androidId = Settings.Secure.getString(manager.app.getContentResolver(), "android_id");
                    Intrinsics.checkNotNull(token);
                    Intrinsics.checkNotNull(androidId);
                    Single request = NotificationSettingsManager.createRegisterRequest(manager, token, androidId);
                    Single observed = request.subscribeOn(SchedulerProvider.ioScheduler());
                    // Mapper kind 1 saves the token and the running version on success, so the
                    // next check finds both unchanged and cancels.
                    Single mapped = observed.map(new TokenStoreResponseMapper(manager, token, 1));

                    // Request and mapping errors end as a FAILURE value, not as an error signal,
                    // with cachedToken reset so the token can be sent again.
                    tokenObs = mapped.onErrorReturn(new TokenUpdateErrorMapper(manager, 1)).toObservable();
                }
                return (Object) tokenObs;
            }
        }
    }
}
