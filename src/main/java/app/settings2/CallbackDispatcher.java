/*
 * Supplies stateless RxJava callbacks whose behaviour is fixed by an integer kind: accept serves
 * as a success or error consumer and apply as a mapping function, and each switches on kind and
 * casts its argument to the type that kind expects. Most consumer kinds only log. Kinds 4, 6 and
 * any kind without its own case in accept also report to logError under a label, and kind 1 does
 * so for everything but IOExceptions. Mapping kinds turn refresh results into booleans or pull one
 * field out of a GraphQL payload. An argument of another type than the kind expects fails the cast
 * with ClassCastException.
 */
package app.settings2;

import com.jalviza.arrow.data.api.GraphQLResponse;
import com.jalviza.arrow.data.api.NotificationSettingsUpdateResponse;
import com.jalviza.arrow.data.api.SenderSettingsModeResponseWrapper;
import com.jalviza.arrow.data.api.responses.SsoTokenResponse;
import com.jalviza.arrow.util.BundleCatalog;
import com.jalviza.arrow.util.CommonUtilsKt;

import app.auth.SsoRefreshResult;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class CallbackDispatcher implements io.reactivex.rxjava3.functions.Function, io.reactivex.rxjava3.functions.Consumer {
    // Each shared instance selects its callback behaviour through its kind.
    public static final CallbackDispatcher handler0 = new CallbackDispatcher(0);
    public static final CallbackDispatcher handler1 = new CallbackDispatcher(1);
    public static final CallbackDispatcher handler2 = new CallbackDispatcher(2);
    public static final CallbackDispatcher handler3 = new CallbackDispatcher(3);
    public static final CallbackDispatcher handler4 = new CallbackDispatcher(4);
    public static final CallbackDispatcher handler5 = new CallbackDispatcher(5);
    public static final CallbackDispatcher handler6 = new CallbackDispatcher(6);
    public static final CallbackDispatcher handler7 = new CallbackDispatcher(7);
    public static final CallbackDispatcher handler8 = new CallbackDispatcher(8);
    public static final CallbackDispatcher handler9 = new CallbackDispatcher(9);
    public static final CallbackDispatcher handler10 = new CallbackDispatcher(10);
    public static final CallbackDispatcher handler11 = new CallbackDispatcher(11);

    /**
     * Set once at construction and never changed, so one instance can be shared by any number of
     * streams. A kind with no case in the method being called takes that method's default case.
     */
    public final int kind;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 0: {
                BundleCatalog it = (BundleCatalog) obj;
                // Kotlin's parameter check rejects a null argument with an exception before any
                // other work; every case below does the same.
                Intrinsics.checkNotNullParameter(it, "it");
                it.getBundles().size();
                J5.Logger.e(new Object[0]);
                break;
            }
            case 1: {
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(error, "error");
                J5.Logger.debug();
                // IOExceptions, such as a lost connection, are only logged locally; any other
                // failure is also sent to logError.
                if (!(error instanceof IOException)) {
                    CommonUtilsKt.logError("updateBundleCatalog", error);
                }
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter((GraphQLResponse) obj, "it");
                J5.Logger.e(new Object[0]);
                break;
            }
            case 3: {
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                J5.Logger.debug(new Object[0]);
                break;
            }
            case 4: {
                Throwable it = (Throwable) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                it.toString();
                J5.Logger.w(new Object[0]);
                CommonUtilsKt.logError("claimTokens", it);
                break;
            }
            case 6: {
                Throwable it = (Throwable) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                J5.Logger.w(new Object[0]);
                CommonUtilsKt.logError("ssoRefresh", it);
                break;
            }
            // Kind 6 and every kind without its own case share this path, so such a kind used as a
            // consumer is treated as an SSO refresh error and its argument must be a Throwable.
            default: {
                Throwable it = (Throwable) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                J5.Logger.w(new Object[0]);
                CommonUtilsKt.logError("ssoRefresh", it);
                break;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 5: {
                Intrinsics.checkNotNullParameter((SsoTokenResponse) obj, "it");
                // Any non-null token response maps to true without being inspected.
                return Boolean.TRUE;
            }
            case 7: {
                SsoRefreshResult doOnSuccess = (SsoRefreshResult) obj;
                Intrinsics.checkNotNullParameter(doOnSuccess, "<name for destructuring parameter 0>");
                SsoTokenResponse tokens = doOnSuccess.tokens;
                // True only when the result carries a token response and that response reports
                // itself valid; a missing token gives false rather than an error.
                return tokens != null && tokens.isValid();
            }
            case 9: {
                SsoRefreshResult component1 = (SsoRefreshResult) obj;
                Intrinsics.checkNotNullParameter(component1, "<name for destructuring parameter 0>");
                SsoTokenResponse tokens2 = component1.tokens;
                return tokens2 != null && tokens2.isValid();
            }
            case 10: {
                GraphQLResponse it = (GraphQLResponse) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                // Assumes the response data is a NotificationSettingsUpdateResponse; null data or
                // another type throws here, which becomes an error signal in the Rx stream using
                // this function.
                return ((NotificationSettingsUpdateResponse) it.getData()).getUpdateNotificationSettings();
            }
            // Every kind without its own case lands here and expects a GraphQL response that wraps
            // the sender-settings-mode result.
            default: {
                GraphQLResponse it2 = (GraphQLResponse) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                return ((SenderSettingsModeResponseWrapper) it2.getData()).getSetSenderSettingsMode().getSenderSettingsMode();
            }
        }
    }
}
