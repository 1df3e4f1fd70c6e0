/*
 * Value object pairing a setting id with the boolean to store for it; equality, hashing and text
 * all come from both fields.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

public final class PendingNotificationUpdate {
    public final String id;
    public final boolean value;

    public PendingNotificationUpdate(String str, boolean z) {
        this.id = str;
        this.value = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingNotificationUpdate)) {
            return false;
        }
        PendingNotificationUpdate pendingNotificationUpdate = (PendingNotificationUpdate) obj;
        return Intrinsics.areEqual(this.id, pendingNotificationUpdate.id) && this.value == pendingNotificationUpdate.value;
    }

    @Override
    public final int hashCode() {
        // The 31-multiplier combination keeps hashing consistent with equals; id is dereferenced
        // here, so hashing needs a non-null id.
        return (this.id.hashCode() * 31) + Boolean.hashCode(this.value);
    }

    @Override
    public final String toString() {
        String str = this.id;
        return "PendingNotificationUpdate(id=" + str + ", value=" + this.value + ")";
    }
}
