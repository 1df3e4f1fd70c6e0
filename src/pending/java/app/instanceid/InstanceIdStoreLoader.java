/*
 * Builds a MessagingClient around one InstanceIdStore shared by the whole process and creates that
 * store on first use. A static weak reference holds the store, so it is reused while something
 * else keeps it reachable and rebuilt from shared preferences once it has been collected. Lookup
 * and creation run under the InstanceIdStore class lock, so concurrent calls end up with the same
 * store.
 */
package app.instanceid;

import android.content.Context;
import android.content.SharedPreferences;

import config.MessagingSettings;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import options.MessagingOptions;

import prefs.LazyViewModel;

public final class InstanceIdStoreLoader implements Callable {
    public final Context context;
    public final ScheduledExecutorService executor;
    public final MessagingSettings settings;
    public final MessagingOptions options;
    public final FirebaseMessaging messaging;

    public InstanceIdStoreLoader(Context context, ScheduledThreadPoolExecutor executor, FirebaseMessaging messaging, MessagingSettings settings, MessagingOptions options) {
        this.context = context;
        this.executor = executor;
        this.messaging = messaging;
        this.settings = settings;
        this.options = options;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        ScheduledExecutorService executor = this.executor;
        FirebaseMessaging messaging = this.messaging;
        MessagingSettings settings = this.settings;
        MessagingOptions options = this.options;
        InstanceIdStore store;
        // Holding the class lock makes the get-or-create check and the assignment to instance a
        // single step across threads.
        synchronized (InstanceIdStore.class) {
            store = null;
            if (InstanceIdStore.instance != null){
                store = (InstanceIdStore) InstanceIdStore.instance.get();
            }
            if (store == null) {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                InstanceIdStore newStore = new InstanceIdStore();
                // The new store's monitor is held while its backing store is set, and readToken
                // synchronizes on that same object.
                synchronized (newStore) {
                    newStore.store = LazyViewModel.create(sharedPreferences, executor);
                }
                InstanceIdStore.instance = new WeakReference<>(newStore);
                store = newStore;
            }
        }
        // A new client is built on every call, even when the store is reused.
        return new MessagingClient(messaging, settings, store, options, context, executor);
    }
}
