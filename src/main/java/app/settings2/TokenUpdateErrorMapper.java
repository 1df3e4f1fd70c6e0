/*
 * onErrorReturn fallback for token registration: it clears the manager's cachedToken, reports the
 * error to logError and returns FAILURE in its place; both kinds do the same.
 */
package app.settings2;

import com.jalviza.arrow.util.CommonUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class TokenUpdateErrorMapper implements io.reactivex.rxjava3.functions.Function {
    public final int kind;
    public final NotificationSettingsManager owner;

    public TokenUpdateErrorMapper(NotificationSettingsManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.kind) {
            case 0: {
                Throwable e = (Throwable) value;
                Intrinsics.checkNotNullParameter(e, "error");
                // Error handling: log error and reset cache to allow retry
                this.owner.cachedToken = null;
                CommonUtilsKt.logError("Firebase token update exception", e);
                // Returning a value completes the stream normally, so downstream consumers receive
                // FAILURE and their error handlers are not called for this failure.
                return (Object) TokenRegistrationStatus.FAILURE;
            }

            default: {
                Throwable e = (Throwable) value;
                Intrinsics.checkNotNullParameter(e, "error");
                // Error handling: log error and reset cache to allow retry
                this.owner.cachedToken = null;
                CommonUtilsKt.logError("Firebase token update exception", e);
                return (Object) TokenRegistrationStatus.FAILURE;
            }
        }
    }
}
