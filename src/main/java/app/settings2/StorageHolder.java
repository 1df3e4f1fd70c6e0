package app.settings2;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Holds the subject on which NotificationSettingsManager publishes the push-token registration result.
 */
public final class StorageHolder {
    public final BehaviorSubject prefs;

    public StorageHolder() {
        this.prefs = BehaviorSubject.create();
    }
}
