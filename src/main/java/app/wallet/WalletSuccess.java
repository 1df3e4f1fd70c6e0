/*
 * Success result holding the Uri whose scheme matched the wallet scheme. Equality and hashing
 * follow that value, and a null value hashes to 0.
 */
package app.wallet;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class WalletSuccess extends CrashReporter {
    /**
     * Typed as Object, although the only constructor stores a Uri.
     */
    public final Object value;

    public WalletSuccess(Uri uri) {
        this.value = uri;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof WalletSuccess) && Intrinsics.areEqual(this.value, ((WalletSuccess) obj).value);
        }
        return true;
    }

    public final int hashCode() {
        Object obj = this.value;
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    public final String toString() {
        return "Success(value=" + this.value + ")";
    }
}
