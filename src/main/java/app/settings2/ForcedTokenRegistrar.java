package app.settings2;

import a9.G1_2;

import android.provider.Settings;

import app.storage.DeviceSettings;

import com.jalviza.arrow.util.CommonUtilsKt;
import com.jalviza.arrow.util.SchedulerProvider;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Forced variant. It registers when the stored token or the reported app version differs, not only
 * when the in-memory cache changes.
 */
public final class ForcedTokenRegistrar implements Q8.n, Q8.f_2 {
    public final int kind;
    public final NotificationSettingsManager owner;

    public ForcedTokenRegistrar(NotificationSettingsManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void a(Object t) {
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
    public Object apply_2(Object value) {
        switch (this.kind) {
            case 0: {
                Pair pair = (Pair) value;
                Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                TokenRegistrationStatus resultState = (TokenRegistrationStatus) pair.getFirst();
                String token = (String) pair.getSecond();
                N8.n observable;
                // A null token, or a null result from requestNotificationChange, falls back to the
                // incoming status.
                if (token != null
                        && (observable = this.owner.requestNotificationChange(token)) != null) {
                    return observable;
                } else {
                    observable = N8.n.just(resultState);
                    Intrinsics.checkNotNullExpressionValue(observable, "just(...)");
                    return (Object) observable;
                }
            }
            default: {
                String token = (String) value;
                J5.f_2.e(new Object[0]);
                NotificationSettingsManager manager = this.owner;
                DeviceSettings deviceSettings = manager.deviceProvider;
                KProperty property = DeviceSettings.$$delegatedProperties[4];
                boolean tokenChanged = !Intrinsics.areEqual(deviceSettings.firebaseTokenDelegate.getValue(property), token);
                boolean versionChanged = !Intrinsics.areEqual(
                        manager.preferencesHelper.sharedPreferences.getString("PREF_LATEST_APP_VERSION_REPORTED_TO_BACKEND", null),
                        manager.runningAppVersion
                );
                N8.n tokenObs;
                // Skips when nothing changed, or when this token is already cached as in flight.
                // For example, a new app version with the same in-flight token is still CANCELED.
                if (!tokenChanged && !versionChanged || Intrinsics.areEqual(manager.cachedToken, token)) {
                    J5.f_2.e();
                    tokenObs = N8.n.just(TokenRegistrationStatus.CANCELED);

                } else {
                    manager.cachedToken = token;

                    String reason;
                    // The reason gives priority to a token change when both token and version
                    // changed.
                    if (tokenChanged) {
                        reason = "Firebase token changed";
                    } else {
                        reason = "App version changed";
                    }
                    "Registering Firebase token to backend: ".concat(reason);
                    J5.f_2.e();
                    J5.f_2.e();

                    // Get Android ID for registration
                    String androidId = Settings.Secure.getString(manager.app.getContentResolver(), "android_id");
                    Intrinsics.checkNotNull(token);
                    Intrinsics.checkNotNull(androidId);
                    N8.y_2 request = NotificationSettingsManager.createRegisterRequest(manager, token, androidId);
                    b9.j_2 observed = request.h(SchedulerProvider.scheduler());
                    b9.h_2 mapped = new b9.h_2(observed, new TokenStoreResponseMapper(manager, token, 1), 1);

                    tokenObs = new G1_2(mapped, new TokenUpdateErrorMapper(manager, 1), null).i();
                }
                return (Object) tokenObs;
            }
        }
    }
}
