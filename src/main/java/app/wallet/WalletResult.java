package app.wallet;

import java.io.Serializable;

public abstract class WalletResult implements Serializable {
    /**
     * Returns field K of a q9.g_2 value. Anything else, including null, gives null.
     */
    public static final Throwable getThrowable(Object obj) {
        if (obj instanceof kotlin.Result.Failure) {
            return ((kotlin.Result.Failure) obj).exception;
        }
        return null;
    }
}
