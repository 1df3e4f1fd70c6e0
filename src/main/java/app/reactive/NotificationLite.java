/*
 * Decodes notifications stored as plain objects and replays them to an Observer. The COMPLETE
 * constant means completion, an ErrorNotification means an error, and anything else is treated as
 * a value.
 */
package app.reactive;

import io.reactivex.rxjava3.core.Observer;

public enum NotificationLite {
    COMPLETE;

    /**
     * Returns true only for completion or error, so a replay loop knows when to stop; a
     * DisposableNotification is not unwrapped here and reaches onNext as an ordinary value.
     */
    public static boolean accept(Observer actual, Object notification) {
        if (notification == COMPLETE) {
            actual.onComplete();
            return true;
        } else if (notification instanceof ErrorNotification) {
            actual.onError(((ErrorNotification) notification).error);
            return true;
        } else {
            actual.onNext(notification);
            return false;
        }
    }

    public static boolean acceptFull(Observer actual, Object notification) {
        if (notification == COMPLETE) {
            actual.onComplete();
            return true;
        } else if (notification instanceof ErrorNotification) {
            actual.onError(((ErrorNotification) notification).error);
            return true;
        } else if (notification instanceof DisposableNotification) {
            // A subscription is not terminal, so replay goes on after it.
            actual.onSubscribe(((DisposableNotification) notification).disposable);
            return false;
        } else {
            actual.onNext(notification);
            return false;
        }
    }

    public final String toString() {
        return "NotificationLite.Complete";
    }
}
