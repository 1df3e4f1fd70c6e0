package app.wallet;

import java.io.Serializable;

public abstract class WalletResult implements Serializable {
    /**
     * Returns field K of a q9.g_2 value. Anything else, including null, gives null.
     */
    public static final Throwable getThrowable(Object obj) {
        if (obj instanceof q9.g_2) {
            return ((q9.g_2) obj).K;
        }
        return null;
    }
}
