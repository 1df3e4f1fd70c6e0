/*
 * Two steps of the settings-update chain, both tied to one store. apply() sends an update request
 * through the store's GraphQL service, authorised with the store's SSO consumer token. accept()
 * takes the subscription's Disposable and adds it to the store's loader.
 */
package app.settings2;

import com.jalviza.arrow.data.api.NotificationSettingsUpdatedRequest;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsUpdater implements Function, Consumer {
    public final NotificationSettingsStore owner;

    public SettingsUpdater(NotificationSettingsStore notificationSettingsStore) {
        this.owner = notificationSettingsStore;
    }

    @Override
    public void accept(Object obj) {
        Intrinsics.checkNotNullParameter((Disposable) obj, "it");
        this.owner.loader.add((Disposable) obj);
    }

    @Override
    public Object apply(Object obj) {
        NotificationSettingsUpdatedRequest request = (NotificationSettingsUpdatedRequest) obj;
        Intrinsics.checkNotNullParameter(request, "request");
        NotificationSettingsStore notificationSettingsStore = this.owner;
        // The token is read each time apply runs, so every request carries the consumer token that
        // is current at that moment.
        return notificationSettingsStore.graphqlService.doUpdateNotificationSettingsRequest(notificationSettingsStore.ssoTokenStore.getConsumerToken(), request);
    }
}
