package app.settings2;

import com.jalviza.arrow.util.CommonUtilsKt;

import io.reactivex.rxjava3.functions.Consumer;

/** Ends a notification-settings update: the answer is only logged, an error is reported. */
public final class FetchContinuationHandler {
    /**
     * Success keeps nothing; it only writes a debug log line.
     */
    public static final Consumer<Object> RESULT_HANDLER = result -> J5.Logger.debug(result);
    /**
     * The error is logged and not rethrown, so the stream ends quietly.
     */
    public static final Consumer<Throwable> ERROR_HANDLER =
            error -> CommonUtilsKt.logError("Notification settings update failed", error);
}
