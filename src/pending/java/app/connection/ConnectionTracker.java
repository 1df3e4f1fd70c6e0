/*
 * A process-wide singleton that binds and unbinds Android services and records each
 * ServiceConnection it binds in a concurrent map, so a later unbind can go through the recorded
 * entry. Binding is refused when the target component's package is flagged as stopped. Connections
 * of type S_2 skip the map in both directions. A record is dropped when bindService throws or
 * returns false, and on unbind it is removed even when unbinding fails.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.internal.J_2;
import com.google.android.gms.common.internal.S_2;

import wrappers.PackageWrappers;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ConnectionTracker {

   /**
    * volatile is needed for the double-checked locking in getInstance, so other threads see a
    * fully built instance.
    */
   public static volatile ConnectionTracker instance;

   /**
    * Each key maps to itself, because bindWithTracking stores the connection as both key and
    * value.
    */
   public final ConcurrentHashMap connections = new ConcurrentHashMap();
   public static final Object lock = new Object();

   public static ConnectionTracker getInstance() {
        // The outer check avoids taking the lock once the instance exists, and the inner check
        // stops two threads that both passed the outer check from creating two instances.
        if (instance == null) {
            Object obj = lock;
            synchronized (obj) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = instance;
        J_2.i(connectionTracker);
        return connectionTracker;
    }

    public final boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int i) {
        // The context's class name is used only as a label in the duplicate-binding warning.
        String name = context.getClass().getName();
        // A null executor selects the plain bindService overload in bindWithTracking.
        Executor executor = null;
        return bindWithTracking(context, name, intent, serviceConnection, i, executor);
    }

    public final void unbindService(Context context, ServiceConnection serviceConnection) {
        // S_2 connections are never recorded, so they go straight to the direct unbind below.
        if (!(serviceConnection instanceof S_2)) {
            ConcurrentHashMap concurrentHashMap = connections;
            if (concurrentHashMap.containsKey(serviceConnection)) {
                try {
                    try {
                        // Unbinds the recorded value. Whether this succeeds or throws one of the
                        // listed exceptions, the finally block removes the entry.
                        context.unbindService((ServiceConnection) concurrentHashMap.get(serviceConnection));
                        return;
                    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
                        return;
                    }
                } finally {
                    concurrentHashMap.remove(serviceConnection);
                }
            }
        }
        // Reached for S_2 connections and for connections that were never recorded; the exceptions
        // that an unknown or already unbound connection can raise are ignored.
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused2) {
        }
    }

    public final boolean bindWithTracking(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            // A package that cannot be found is not treated as stopped: the lookup error is
            // ignored and binding goes ahead.
            try {
                // 0x200000 marks an application that is in the stopped state
                if ((PackageWrappers.of(context).getApplicationInfo(0, packageName).flags & 0x200000) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        boolean bound;
        if (!(serviceConnection instanceof S_2)) {
            ConcurrentHashMap concurrentHashMap = connections;
            // putIfAbsent returns the earlier value when an equal key exists. Since stored values
            // are their own keys, the warning below fires only when an equal but distinct
            // connection object is already recorded.
            ServiceConnection existing = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
            if (existing != null && serviceConnection != existing) {
                Log.w("ConnectionTracker",
                        String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str,
                        intent.getAction()));
            }
            if (executor == null) {
                executor = null;
            }
            try {
                // The executor overload of bindService exists only from API 29, so older devices
                // and a null executor use the classic overload.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bound = context.bindService(intent, i, executor, serviceConnection);
                } else {
                    bound = context.bindService(intent, serviceConnection, i);
                }
            } catch (Throwable e) {
                // The two-argument remove only deletes the entry while it still maps to this
                // connection; the exception is rethrown to the caller.
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                throw e;
            }
            if (!bound) {
                // False from bindService means no binding was made, so the record is dropped to
                // keep the map in step with real bindings.
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                return false;
            }
        } else {
            // Same bind logic as above but without recording, matching the untracked unbind path.
            if (executor == null) {
                executor = null;
            }
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                bound = context.bindService(intent, i, executor, serviceConnection);
            } else {
                bound = context.bindService(intent, serviceConnection, i);
            }
        }
        return bound;
    }
}
