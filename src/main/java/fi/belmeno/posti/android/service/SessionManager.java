package fi.belmeno.posti.android.service;

/** Addresses of the web pages that go with the user's session. */
public class SessionManager {
    private final String serviceUrl;

    public SessionManager(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    /** The page where a new user account is made. */
    public String getCreateUserAccountUrl() {
        // Trailing slashes are dropped first, e.g. "x/api//" gives "x/api/createUserAccount" and
        // not a double slash.
        return serviceUrl.replaceAll("/*$", "") + "/createUserAccount";
    }
}
