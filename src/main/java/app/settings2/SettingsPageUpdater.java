/*
 * Success step of a settings update. Given the page returned by the server, it removes the
 * submitted checkboxes from the store's pending vector and publishes what remains as the pending
 * state. It then saves the returned page to the store and builds id/value pairs of the submitted
 * checkboxes for a debug log.
 */
package app.settings2;

import kotlin.collections.CollectionsKt;
import com.jalviza.arrow.data.api.SettingsPage;
import kotlin.Pair;
import io.reactivex.rxjava3.functions.Consumer;
import J5.Logger;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

public final class SettingsPageUpdater implements Consumer {
    public final NotificationSettingsStore owner;
    public final List checkboxes;

    public SettingsPageUpdater(NotificationSettingsStore notificationSettingsStore, List list) {
        this.owner = notificationSettingsStore;
        this.checkboxes = list;
    }

    @Override
    public final void accept(Object obj) {
        SettingsPage settingsPage = (SettingsPage) obj;
        Intrinsics.checkNotNullParameter(settingsPage, "updatedPage");
        NotificationSettingsStore notificationSettingsStore = this.owner;
        Vector vector = notificationSettingsStore.pendingSettings;
        Iterable iterable = (Iterable) this.checkboxes;
        Intrinsics.checkNotNullParameter(vector, "<this>");
        Intrinsics.checkNotNullParameter(iterable, "elements");
        // removeAll needs a Collection, so any other iterable is copied to a list first; matching
        // uses equals and removes every equal entry, including duplicates.
        vector.removeAll(iterable instanceof Collection ? (Collection) iterable : (Collection) CollectionsKt.toList(iterable));
        Vector vector2 = notificationSettingsStore.pendingSettings;
        // Pending state is published before the page is saved.
        notificationSettingsStore.pendingSettingsState.set(vector2);
        notificationSettingsStore.saveSettings(settingsPage);
        // collectionSizeOrDefault sizes the list to the checkbox count, or to 10 when the iterable
        // is not a Collection.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (SettingsPage.Checkbox checkbox : (Iterable<SettingsPage.Checkbox>) iterable) {
            arrayList.add(new Pair(checkbox.getId(), checkbox.getValue()));
        }
        arrayList.toString();
        Logger.debug();
    }
}
