// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not served by any registry): only the
// token call, and what AppBroadcastReceiver's connectivity kind calls. The token is the one this device was given; tests set it with setToken.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private volatile String token = "standin-device-token";
    /** The application context (AppBroadcastReceiver registers its connectivity receiver on it). */
    public android.content.Context b;

    /** Runs a sync task after a delay (seconds); the stand-in has no background sync. */
    public static void b(SyncTask task, long delaySeconds) {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * The task is already complete; Firebase's may fail or finish later.
     */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    public void setToken(String token) {
        this.token = token;
    }
}
