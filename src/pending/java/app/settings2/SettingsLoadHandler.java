package app.settings2;

import callbacks.Callbacks;
import collections.CollectionUtils;
import com.jalviza.arrow.data.api.GraphQLResponse;
import com.jalviza.arrow.data.api.NotificationSettingsResponse;
import com.jalviza.arrow.data.api.SettingsPage;
import com.jalviza.arrow.data.model.GraphQLError;
import com.jalviza.arrow.util.SchedulerProvider;
import functions.Consumer;
import functions.Function;
import log.LogHolder;
import logging.Logger;
import maybe.CallbackObserver;
import maybe.OperatorMaybe;
import reactive.Maybe;
import runtime.Intrinsics;
import schedulers.Scheduler;

import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * Load handler. apply processes a GraphQL settings response, and accept handles load failures.
 */
public final class SettingsLoadHandler implements Function, Consumer {
    public final NotificationSettingsStore owner;

    public SettingsLoadHandler(NotificationSettingsStore notificationSettingsStore) {
        this.owner = notificationSettingsStore;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "err");
        // Cancellation only means the load was stopped, so nothing is queued for retry.
        if (th instanceof CancellationException) {
            Logger logger = LogHolder.logger;
            Object[] emptyArray = new Object[0];
            logger.getClass();
            Logger.debug(emptyArray);
        } else {
            NotificationSettingsStore notificationSettingsStore = this.owner;
            OperatorMaybe filtered = new OperatorMaybe(notificationSettingsStore.dataStore.load(), SettingSyncTaskFilter.INSTANCE, 2);
            notificationSettingsStore.schedulers.getClass();
            Scheduler io = SchedulerProvider.io();
            // Both the subscribe and observe steps run on io, so the sync callback never runs on
            // the main thread.
            Maybe maybe = new OperatorMaybe(new OperatorMaybe(filtered, io, 1), SchedulerProvider.io(), 0);
            maybe.subscribe(new CallbackObserver(new SettingsSyncCallback(notificationSettingsStore), Callbacks.ON_ERROR, Callbacks.EMPTY_ACTION));
            LogHolder.logger.getClass();
            Logger.info();
        }
    }

    @Override
    public Object apply(Object obj) {
        GraphQLResponse graphQLResponse = (GraphQLResponse) obj;
        Intrinsics.checkNotNullParameter(graphQLResponse, "response");
        Logger logger = LogHolder.logger;
        Object[] emptyArray = new Object[0];
        logger.getClass();
        Logger.debug(emptyArray);
        List errors = graphQLResponse.getErrors();
        // A null or empty error list counts as success. In that case getData() is assumed to be
        // non-null.
        if (errors == null || errors.isEmpty()) {
            SettingsPage notificationSettings = ((NotificationSettingsResponse) graphQLResponse.getData()).getNotificationSettings();
            this.owner.saveSettings(notificationSettings);
        } else {
            List errors2 = graphQLResponse.getErrors();
            if (errors2 != null) {
                GraphQLError graphQLError = (GraphQLError) CollectionUtils.firstOrNull(errors2);
                if (graphQLError != null) {
                    graphQLError.getMessage();
                }
            }
            Logger.error();
        }
        // Returns TRUE even after GraphQL errors, so the stream continues either way.
        return Boolean.TRUE;
    }
}
