package fi.belmeno.posti.android.errors;

/** The service refused the session: no login, or the user name and password were not accepted. */
public class NoSessionException extends RuntimeException {
    /**
     * It is unchecked, so methods such as getUserId need not declare it.
     */
    public NoSessionException(String message) {
        super(message);
    }
}
