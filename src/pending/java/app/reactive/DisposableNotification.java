package app.reactive;

import java.io.Serializable;

/**
 * Wraps a disposable so that acceptFull can deliver it through onSubscribe.
 */
public final class DisposableNotification implements Serializable {
    public final O8.c_2 disposable;

    public DisposableNotification(O8.c_2 disposable) {
        this.disposable = disposable;
    }

    public final String toString() {
        return "NotificationLite.Disposable[" + this.disposable + "]";
    }
}
