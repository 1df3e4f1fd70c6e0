/*
 * One class stands in for many small callbacks, chosen by the integer kind fixed in the
 * constructor; the public constants cover kinds 0 to 12. apply maps a value for kinds 0, 1, 2, 3,
 * 4 and 7, and returns OptionalResult.INSTANCE for every other kind. accept performs side effects:
 * kinds 5, 6, 8, 9 and 10 have their own branches, and any other kind logs an error. Every branch
 * casts its argument without checking, so callers must pass the type that kind expects or a
 * ClassCastException is thrown.
 */
package app.checkout;

import com.jalviza.arrow.data.api.GraphQLResponse;
import com.jalviza.arrow.data.api.MarketingPermissionUpdateResponseWrapper;
import com.jalviza.arrow.data.api.SettingsPage;
import com.jalviza.arrow.data.api.TouchTagResponse;
import com.jalviza.arrow.data.api.UserInfoResponse;
import com.jalviza.arrow.data.api.UserUrlResponse;
import com.jalviza.arrow.data.model.UserProfile;

import java.util.Collection;

import log.Logger;

import functions.Consumer;

import functions.Function;

import com.jalviza.arrow.util.CommonUtilsKt;

import results.OptionalResult;

import responses.ResponseFallback;

import retrofit2.HttpException;
import retrofit2.Response;

public final class ResponseSelector implements Function, Consumer {
    public static final ResponseSelector PREAUTH_LINK_MAPPER = new ResponseSelector(0);
    public static final ResponseSelector USER_PROFILE_MAPPER = new ResponseSelector(1);
    public static final ResponseSelector BODY_OR_THROW = new ResponseSelector(2);
    public static final ResponseSelector BODY_OR_THROW_ALT = new ResponseSelector(3);
    public static final ResponseSelector SETTINGS_PAGE_CHECK = new ResponseSelector(4);
    public static final ResponseSelector ERROR_LOGGER = new ResponseSelector(5);
    public static final ResponseSelector NOTIFICATION_ERROR_LOGGER = new ResponseSelector(6);
    public static final ResponseSelector ERROR_LOGGER_REPORTED = new ResponseSelector(7);
    public static final ResponseSelector MARKETING_ERROR_LOGGER = new ResponseSelector(8);
    public static final ResponseSelector MARKETING_ERROR_LOGGER_REPORTED = new ResponseSelector(9);
    public static final ResponseSelector ERROR_IGNORER = new ResponseSelector(10);
    public static final ResponseSelector ERROR_IGNORER_DEFAULT = new ResponseSelector(11);
    public static final ResponseSelector RESPONSE_MAPPER = new ResponseSelector(12);

    // Selects which mapping or callback this instance performs.
    public final int kind;

    public ResponseSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
        // Kinds 0 to 4, 7, 11 and 12 have no case here and reach the default error log.
        switch (kind) {
            case 5:
                Logger.logMessage();
                return;
            case 6:
                {
                    Throwable error = (Throwable) o;
                    Logger.logMessage(error.getMessage());
                    // Reports the same throwable that was logged, tagged with the operation name.
                    CommonUtilsKt.reportError("enableNotificationsInternally", error);
                    return;
                }
            case 8:
                {
                    GraphQLResponse response = (GraphQLResponse) o;
                    Logger.logMessage();
                    Collection errors = (Collection) response.getErrors();
                    // The success flag is examined only when the errors collection is null or
                    // empty; a response that carries errors is logged once and otherwise ignored.
                    if (errors == null || errors.isEmpty()) {
                        if (((MarketingPermissionUpdateResponseWrapper) response.getData())
                                .getUpdateMarketingPermission().getDidSucceed()) {
                            Logger.logMessage();
                        } else {
                            Logger.logMessage();
                        }
                    }
                    return;
                }
            case 9:
                {
                    Throwable error = (Throwable) o;
                    Logger.logMessage(error.getMessage());
                    CommonUtilsKt.reportError("updateMarketingPermission", error);
                    return;
                }
            // Kind 10 behaves exactly like the default branch: it logs an error and drops the
            // value.
            case 10:
                Logger.logError();
                return;
            default:
                Logger.logError();
                return;
        }
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 0:
                {
                    GraphQLResponse response = (GraphQLResponse) o;
                    String preauthenticatedLink = ((UserUrlResponse) response.getData()).getUserinfo()
                            .getPreauthenticatedLink();
                    // A missing link becomes an empty string, so callers never receive null from
                    // kind 0.
                    return preauthenticatedLink == null ? "" : preauthenticatedLink;
                }
            case 1:
                {
                    Response response = (Response) o;
                    // A non-2xx status or a null body raises HttpException built from the
                    // response, which fails the caller's chain. For example, a 404 throws here
                    // before any cast.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new HttpException(response);
                    }
                    Object body = response.body();
                    UserInfoResponse data = (UserInfoResponse) ((GraphQLResponse) body).getData();
                    // Assembles the profile from three parts of the user info payload.
                    return new UserProfile(data.getServiceKeys(), data.getMarketingPermissions(), data.getSettings());
                }
            case 2:
                {
                    Response response = (Response) o;
                    GraphQLResponse body = (GraphQLResponse) response.body();
                    // Retrofit leaves the body null for unsuccessful responses, so in that case
                    // the fallback built from the response is returned instead of the parsed body.
                    return body == null ? ResponseFallback.forResponse(response) : body;
                }
            // Kind 3 takes exactly the same steps as kind 2.
            case 3:
                {
                    Response response = (Response) o;
                    GraphQLResponse body = (GraphQLResponse) response.body();
                    return body == null ? ResponseFallback.forResponse(response) : body;
                }
            case 4:
                {
                    SettingsPage page = (SettingsPage) o;
                    // Returns a Boolean that is true when the page has content.
                    return !page.isEmpty();
                }
            case 7:
                {
                    GraphQLResponse response = (GraphQLResponse) o;
                    return ((TouchTagResponse) response.getData()).getTouchTag().getTag();
                }
            default:
                // Kinds 5, 6 and 8 to 12 are meant as consumers; as functions they all yield the
                // same shared empty result.
                return OptionalResult.INSTANCE;
        }
    }
}
