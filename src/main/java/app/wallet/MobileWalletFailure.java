/*
 * Failure result carrying a WalletError. Equality and hashing depend only on that error, so two
 * failures with the same constant compare equal and hash alike.
 */
package app.wallet;

import kotlin.jvm.internal.Intrinsics;

public final class MobileWalletFailure extends WalletResult {
    public final WalletError error;

    public MobileWalletFailure(WalletError walletError) {
        this.error = walletError;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof MobileWalletFailure) && Intrinsics.areEqual(this.error, ((MobileWalletFailure) obj).error);
        }
        return true;
    }

    public final int hashCode() {
        WalletError walletError = this.error;
        // A null error hashes to 0, which matches equals, since equals treats two null errors as
        // equal.
        return walletError != null ? walletError.hashCode() : 0;
    }

    public final String toString() {
        WalletError walletError = this.error;
        return "MobileWalletFailure(error=" + walletError + ")";
    }
}
