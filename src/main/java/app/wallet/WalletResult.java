package app.wallet;

import java.io.Serializable;

public abstract class WalletResult implements Serializable {
    /**
     * Returns the exception of a kotlin.Result.Failure. Anything else, including null, gives null.
     */
    public static final Throwable getThrowable(Object obj) {
        if (obj instanceof kotlin.Result.Failure) {
            return ((kotlin.Result.Failure) obj).exception;
        }
        return null;
    }
}
