/*
 * Maps the back end's reply to a messaging-token store request onto SUCCESS or FAILURE. On success
 * it asks the manager to update notification settings for the token, saves the token through
 * TokenStore and records the running app version under
 * PREF_LATEST_APP_VERSION_REPORTED_TO_BACKEND. Those are the two values ForcedTokenRegistrar
 * compares before it registers again. Kinds 0 and 1 follow the same steps.
 */
package app.settings2;

import app.session.TokenStore;

import com.jalviza.arrow.data.api.GraphQLResponse;
import com.jalviza.arrow.data.api.NotificationChangeResponseNew;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class TokenStoreResponseMapper implements io.reactivex.rxjava3.functions.Function {
    public final int kind;
    public final NotificationSettingsManager owner;
    public final String token;

    public TokenStoreResponseMapper(NotificationSettingsManager owner, String token, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.token = token;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.kind) {
            case 0: {
                GraphQLResponse response = (GraphQLResponse) value;
                Intrinsics.checkNotNullParameter(response, "response");
                TokenRegistrationStatus rs;
                // Casts the response data to NotificationChangeResponseNew; null data or a null
                // store result throws here, and the registrars' onErrorReturn turns that into
                // FAILURE.
                if (((NotificationChangeResponseNew) response.getData()).getStoreFirebaseCloudMessagingToken().getSuccess()) {
                    String tok = this.token;
                    Intrinsics.checkNotNullExpressionValue(tok, "$token");
                    NotificationSettingsManager manager = this.owner;
                    // Runs before anything is saved, so if it throws, neither the token nor the
                    // version is recorded and the registrars report FAILURE.
                    NotificationSettingsManager.updateNotificationSettings(manager, tok);
                    J5.Logger.e(new Object[0]);

                    // Remember the token and the app version reported to the backend
                    TokenStore deviceProv = manager.tokenStore;
                    KProperty property = TokenStore.PROPERTIES[4];
                    deviceProv.firebaseTokenPref.set(property, tok);
                    // Stored only after a confirmed success, so a rejected or failed registration
                    // is tried again on the next forced check.
                    manager.preferencesHelper.prefs.edit().putString("PREF_LATEST_APP_VERSION_REPORTED_TO_BACKEND", manager.runningAppVersion).apply();
                    "!!!!!!Notifications will be received for Firebase token ".concat(tok);
                    J5.Logger.e();
                    rs = TokenRegistrationStatus.SUCCESS;
                } else {
                    J5.Logger.w(new Object[0]);
                    // A rejected registration saves nothing; cachedToken is left for the
                    // registrars' accept to clear.
                    rs = TokenRegistrationStatus.FAILURE;
                }

                return rs;
            }

            // Same steps as kind 0, used by the forced registration path.
            default: {
                GraphQLResponse response = (GraphQLResponse) value;
                Intrinsics.checkNotNullParameter(response, "response");
                TokenRegistrationStatus rs;
                if (((NotificationChangeResponseNew) response.getData()).getStoreFirebaseCloudMessagingToken().getSuccess()) {
                    String tok = this.token;
                    Intrinsics.checkNotNullExpressionValue(tok, "$token");
                    NotificationSettingsManager manager = this.owner;
                    NotificationSettingsManager.updateNotificationSettings(manager, tok);
                    J5.Logger.e(new Object[0]);

                    // Remember the token and the app version reported to the backend
                    TokenStore deviceProv = manager.tokenStore;
                    KProperty property = TokenStore.PROPERTIES[4];
                    deviceProv.firebaseTokenPref.set(property, tok);
                    manager.preferencesHelper.prefs.edit().putString("PREF_LATEST_APP_VERSION_REPORTED_TO_BACKEND", manager.runningAppVersion).apply();
                    "!!!!!Notifications will be received for Firebase token ".concat(tok);
                    J5.Logger.e();
                    rs = TokenRegistrationStatus.SUCCESS;
                } else {
                    J5.Logger.w(new Object[0]);
                    rs = TokenRegistrationStatus.FAILURE;
                }

                return rs;
            }
        }
    }
}
