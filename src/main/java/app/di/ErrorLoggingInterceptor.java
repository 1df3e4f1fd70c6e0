/*
 * Passes each request on unchanged. After the response arrives, it copies the JSON "errors" field
 * of the body into the Crashlytics log when debug logging is enabled.
 */
package app.di;

import java.io.IOException;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonParser;

import kotlin.jvm.internal.Intrinsics;

import com.jalviza.arrow.util.CommonUtilsKt;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ErrorLoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Response response = chain.proceed(chain.request());
        // Best effort: reads the "errors" field of the response body without consuming it
        try {
            ResponseBody body = response.body();
            // peekBody buffers up to the given byte count into a separate body, so the original
            // stream stays readable for the caller.
            ResponseBody peekBody = response.peekBody(body != null ? body.contentLength() : 0L);
            // A body that is not a JSON object, or that lacks "errors", throws here because get
            // returns null for a missing key; the catch below then returns the response untouched.
            String errors = JsonParser.parseString(peekBody.string()).getAsJsonObject().get("errors").toString();
            Intrinsics.checkNotNullExpressionValue(errors, "toString(...)");
            // The body is parsed even when logging is off; only the Crashlytics write depends on
            // the flag.
            if (CommonUtilsKt.getDebugLogging()) {
                FirebaseCrashlytics.getInstance().log(errors);
            }
        } catch (Exception ignored) {
        }
        return response;
    }
}
