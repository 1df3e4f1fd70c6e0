package app.settings2;

import app.storage.DeviceSettings;

import com.jalviza.arrow.data.api.GraphQLResponse;
import com.jalviza.arrow.data.api.NotificationChangeResponseNew;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Maps the store-token response. On success it records the token and app version so the forced
 * check sees no change next time.
 */
public final class TokenStoreResponseMapper implements Q8.n {
    public final int kind;
    public final NotificationSettingsManager owner;
    public final String token;

    public TokenStoreResponseMapper(NotificationSettingsManager owner, String token, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.token = token;
    }

    @Override
    public final Object apply_2(Object value) {
        switch (this.kind) {
            case 0: {
                GraphQLResponse response = (GraphQLResponse) value;
                Intrinsics.checkNotNullParameter(response, "response");
                TokenRegistrationStatus rs;
                // Assumes getData() holds a NotificationChangeResponseNew; a false success flag
                // returns FAILURE and stores nothing.
                if (((NotificationChangeResponseNew) response.getData()).getStoreFirebaseCloudMessagingToken().getSuccess()) {
                    String tok = this.token;
                    Intrinsics.checkNotNullExpressionValue(tok, "$token");
                    NotificationSettingsManager manager = this.owner;
                    NotificationSettingsManager.updateNotificationSettings(manager, tok);
                    J5.f_2.e(new Object[0]);

                    // Remember the token and the app version reported to the backend
                    DeviceSettings deviceProv = manager.deviceProvider;
                    KProperty property = DeviceSettings.$$delegatedProperties[4];
                    deviceProv.firebaseTokenDelegate.setValue(property, tok);
                    // apply() writes in the background, so an immediate read elsewhere may not yet
                    // see the new version.
                    manager.preferencesHelper.sharedPreferences.edit().putString("PREF_LATEST_APP_VERSION_REPORTED_TO_BACKEND", manager.runningAppVersion).apply();
                    "!!!!!!Notifications will be received for Firebase token ".concat(tok);
                    J5.f_2.e();
                    rs = TokenRegistrationStatus.SUCCESS;
                } else {
                    J5.f_2.p(new Object[0]);
                    rs = TokenRegistrationStatus.FAILURE;
                }

                return rs;
            }

            default: {
                GraphQLResponse response = (GraphQLResponse) value;
                Intrinsics.checkNotNullParameter(response, "response");
                TokenRegistrationStatus rs;
                if (((NotificationChangeResponseNew) response.getData()).getStoreFirebaseCloudMessagingToken().getSuccess()) {
                    String tok = this.token;
                    Intrinsics.checkNotNullExpressionValue(tok, "$token");
                    NotificationSettingsManager manager = this.owner;
                    NotificationSettingsManager.updateNotificationSettings(manager, tok);
                    J5.f_2.e(new Object[0]);

                    // Remember the token and the app version reported to the backend
                    DeviceSettings deviceProv = manager.deviceProvider;
                    KProperty property = DeviceSettings.$$delegatedProperties[4];
                    deviceProv.firebaseTokenDelegate.setValue(property, tok);
                    manager.preferencesHelper.sharedPreferences.edit().putString("PREF_LATEST_APP_VERSION_REPORTED_TO_BACKEND", manager.runningAppVersion).apply();
                    "!!!!!Notifications will be received for Firebase token ".concat(tok);
                    J5.f_2.e();
                    rs = TokenRegistrationStatus.SUCCESS;
                } else {
                    J5.f_2.p(new Object[0]);
                    rs = TokenRegistrationStatus.FAILURE;
                }

                return rs;
            }
        }
    }
}
