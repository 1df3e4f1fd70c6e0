/*
 * Serializable wrapper that marks a throwable as a terminal error; NotificationLite detects it by
 * type and calls onError with the wrapped error.
 */
package app.reactive;

import java.io.Serializable;
import java.util.Objects;

public final class ErrorNotification implements Serializable {
    public final Throwable error;

    public ErrorNotification(Throwable error) {
        this.error = error;
    }

    public final boolean equals(Object other) {
        if (other instanceof ErrorNotification) {
            // Throwable keeps Object's identity equals unless a subclass overrides it, so two
            // wrappers normally match only around the same error instance.
            return Objects.equals(this.error, ((ErrorNotification) other).error);
        }
        return false;
    }

    public final int hashCode() {
        return this.error.hashCode();
    }

    public final String toString() {
        return "NotificationLite.Error[" + this.error + "]";
    }
}
