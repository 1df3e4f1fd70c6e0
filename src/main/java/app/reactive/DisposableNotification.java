/*
 * Serializable box for a Disposable inside a notification stream; NotificationLite.acceptFull
 * turns it into an onSubscribe call on the observer.
 */
package app.reactive;

import io.reactivex.rxjava3.disposables.Disposable;
import java.io.Serializable;

public final class DisposableNotification implements Serializable {
    public final Disposable disposable;

    public DisposableNotification(Disposable disposable) {
        this.disposable = disposable;
    }

    public final String toString() {
        return "NotificationLite.Disposable[" + this.disposable + "]";
    }
}
