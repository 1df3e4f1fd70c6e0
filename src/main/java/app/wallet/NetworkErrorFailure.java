/*
 * Field-less failure result that always stands for WalletError.NETWORK_ERROR, so every instance
 * equals every other and shares that constant's hash.
 */
package app.wallet;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkErrorFailure extends CrashReporter {
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Comparing the constant with itself is always true, so only the instanceof test
            // decides the result.
            return (obj instanceof NetworkErrorFailure) && Intrinsics.areEqual(WalletError.NETWORK_ERROR, WalletError.NETWORK_ERROR);
        }
        return true;
    }

    public final int hashCode() {
        return WalletError.NETWORK_ERROR.hashCode();
    }

    public final String toString() {
        return "Failure(error=" + WalletError.NETWORK_ERROR + ")";
    }
}
