/*
 * Serves as both an RxJava Function and a Retrofit Callback. In apply, kind picks the mapping:
 * TOKEN_MAPPER passes a token response through only when isValid holds, and LOGIN_URL_MAPPER
 * extracts the login URL. The callback methods ignore kind and only call J5.Logger.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Function;

import com.jalviza.arrow.data.api.responses.LoginUrlResponse;
import com.jalviza.arrow.data.api.responses.SsoTokenResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SsoResponseMapper implements Function, Callback {
    public static final SsoResponseMapper TOKEN_MAPPER = new SsoResponseMapper(0);
    public static final SsoResponseMapper LOGIN_URL_MAPPER = new SsoResponseMapper(1);
    /**
     * 0 selects token validation; every other value maps a LoginUrlResponse.
     */
    public final int kind;

    public SsoResponseMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        J5.Logger.w();
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Only status 200 takes this branch; any other code, including other 2xx codes, is passed
        // to w.
        if (response.code() == 200) {
            J5.Logger.e();
            return;
        }
        J5.Logger.w(response.code());
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                SsoTokenResponse response = (SsoTokenResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                if (!response.isValid()) {
                    // rethrow lets the checked IOException leave apply, which does not declare it;
                    // the message ends with the response's toString.
                    throw rethrow(new IOException("SsoTokenResponse is not valid " + response));
                }
                return response;
            }
            default: {
                LoginUrlResponse response = (LoginUrlResponse) obj;
                Intrinsics.checkNotNullParameter(response, "response");
                return response.getLoginUrl();
            }
        }
    }

    // Throws a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
