// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served): only
// the offline-cache switch set at start, and the root reference the screens listen on (DatabaseReference).
// The switch is set once as the app's process starts, so it also starts the client anew (under
// Robolectric each test's application is a new process sharing this class).
package com.google.firebase.database;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    public boolean persistenceEnabled;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Firebase throws once the database is in use; this stub resets instead.
     */
    public void setPersistenceEnabled(boolean enabled) {
        persistenceEnabled = enabled;
        DatabaseReference.ROOT.reset();
    }

    public DatabaseReference getReference() {
        return DatabaseReference.ROOT;
    }
}
