/*
 * Relays the outcome of an asynchronous task to a RemoteConfigManager: a success value goes to the
 * manager's static b, and an exception goes to its static a.
 */
package app.remoteconfig;

import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigCallback implements w3.e_2, w3.d_2 {
    public final RemoteConfigManager manager;

    public RemoteConfigCallback(RemoteConfigManager remoteConfigManager) {
        this.manager = remoteConfigManager;
    }

    @Override
    public final void onFailure(Exception exception) {
        RemoteConfigManager.a(this.manager, exception);
    }

    @Override
    public final void onSuccess(Object result) {
        // The result is cast to Boolean, so any other type throws ClassCastException.
        RemoteConfigManager.b(this.manager, (Boolean) result);
    }
}
