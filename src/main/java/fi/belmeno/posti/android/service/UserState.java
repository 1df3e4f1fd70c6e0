package fi.belmeno.posti.android.service;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.item_tracking.ItemTracker;
import fi.belmeno.posti.android.settings.LanguageSettings;

/** The signed-in user's session: the credentials the SOAP requests carry. */
public class UserState {
    /**
     * Volatile so background SOAP calls read the current credentials. A null user name means no
     * one is logged in.
     */
    private volatile String username;
    private volatile String password;

    /** Starts a session; a remembered user name is offered on the login page later. */
    public void login(String username, String password, boolean rememberMe) {
        this.username = username;
        this.password = password;
        // Drops the contacts of any earlier user before the new session loads its own.
        ContactStore.clear();
        if (rememberMe) {
            LanguageSettings.addSavedUser(username);
        }
    }

    /** Ends the session and forgets the user's data. */
    public void clearSession() {
        username = null;
        password = null;
        // The credentials are cleared first, so isLoggedIn is already false while the user's
        // cached data is being dropped.
        BelmenoApplication.getUserData().clear();
        ItemTracker.clear();
        ContactStore.clear();
    }

    public boolean isLoggedIn() {
        return username != null;
    }

    /** Iiris needs a signed-in user. */
    public boolean isIirisUser() {
        return isLoggedIn();
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
