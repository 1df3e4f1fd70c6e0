/*
 * One receiver class serves several unrelated broadcasts, and the mode fixed at construction
 * chooses which. Mode 0 processes completed downloads, 1 starts a messaging sync once the device
 * is connected, 2 sends in-app update install state to listeners, 3 handles measurement trigger
 * notices, 4 tracks connectivity for Glide requests, and any other mode calls a BroadcastHandler.
 * The target field holds the object each mode casts to and works on, so mode and target type must
 * match or onReceive fails with a ClassCastException. Mode 1 registers itself via register and
 * drops its target after one sync.
 */
package com.jalviza.arrow.util;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.manager.RequestTracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.google.android.gms.common.api.internal.U_2;
import com.google.android.gms.internal.measurement.zzpy;
import com.google.android.play.core.install.InstallState;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.SyncTask;

import app.inappupdate.InAppUpdateFragment;
import app.measurement.tasks.FeatureFlags;
import app.measurement.tasks.MeasurementHost;
import app.measurement.tasks.MeasurementLog;
import app.measurement.tasks.TaskWorker;
import app.settings2.DownloadTracker;

import connectivity.ConnectivityListener;

import handlers.BroadcastHandler;

import installupdates.UpdateListenerRegistry;

import J5.Logger;


import monitoring.NetworkMonitor;

import playlog.PlayLogger;


import java.util.HashSet;
import java.util.Iterator;

public final class AppBroadcastReceiver extends BroadcastReceiver {
    public final int mode;
    public Object target;

    /**
     * Mode 1 with no target: onReceive does nothing until target is set to a SyncTask, because the
     * null check skips it.
     */
    public AppBroadcastReceiver() {
        this.mode = 1;
    }

    public AppBroadcastReceiver(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public AppBroadcastReceiver(MeasurementHost service) {
        this.mode = 3;
        this.target = service;
    }

    public AppBroadcastReceiver(DownloadTracker service) {
        this.mode = 0;
        this.target = service;
        Intrinsics.checkNotNullParameter(service, "downloadRepository");
    }

    /**
     * Used for mode 1, so target must be a SyncTask; registration for connectivity-change
     * broadcasts goes through the messaging object's b, the same one that onReceive later
     * unregisters from.
     */
    public void register() {
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered");
        }
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        Object obj = ((SyncTask) this.target).firebaseMessaging;
        ((FirebaseMessaging) obj).b.registerReceiver(this, intentFilter);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                intent.toString();
                Logger.debug();
                ((DownloadTracker) this.target).processCompletedDownloads();
                break;
            }
            case 1: {
                SyncTask task = (SyncTask) this.target;
                // Only a connected device starts the sync; otherwise the receiver stays registered
                // and waits for the next change.
                if (task != null && task.isDeviceConnected()) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
                    }
                    SyncTask syncTask = (SyncTask) this.target;
                    // After the task is handed over with 0L, the receiver unregisters and clears
                    // its target, so it acts once and any later delivery finds target null.
                    FirebaseMessaging.b(syncTask, 0L);
                    ((FirebaseMessaging) ((SyncTask) this.target).firebaseMessaging).b.unregisterReceiver(this);
                    this.target = null;
                }
                break;
            }
            case 2: {
                UpdateListenerRegistry registry = (UpdateListenerRegistry) this.target;
                // Broadcasts for another package are only logged; state is built and sent out only
                // when package.name matches this app.
                if (!context.getPackageName().equals(intent.getStringExtra("package.name"))) {
                    registry.logger.log("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s",
                            intent.getStringExtra("package.name"));
                } else {
                    registry.logger.log("List of extras in received intent:");
                    Iterator<String> it = intent.getExtras().keySet().iterator();
                    while (it.hasNext()) {
                        Object[] keyAndValue = new Object[2];
                        String key = it.next();
                        keyAndValue[0] = key;
                        PlayLogger logger = registry.logger;
                        keyAndValue[1] = intent.getExtras().get(key);
                        logger.log("Key: %s; value: %s", keyAndValue);
                    }
                    PlayLogger logger = registry.logger;
                    logger.log("List of extras in received intent needed by fromUpdateIntent:");
                    logger.log("Key: %s; value: %s", "install.status", intent.getIntExtra("install.status", 0));
                    logger.log("Key: %s; value: %s", "error.code", intent.getIntExtra("error.code", 0));
                    // A missing extra reads as zero, so an intent without extras gives status 0,
                    // no bytes and error code 0.
                    int installStatus = intent.getIntExtra("install.status", 0);
                    long bytesDownloaded = intent.getLongExtra("bytes.downloaded", 0L);
                    long totalBytesToDownload = intent.getLongExtra("total.bytes.to.download", 0L);
                    int errorCode = intent.getIntExtra("error.code", 0);
                    String packageName = intent.getStringExtra("package.name");
                    InstallState state = InstallState.zza(installStatus, bytesDownloaded, totalBytesToDownload, errorCode, packageName);
                    registry.logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", state);
                    synchronized (registry) {
                        // Listeners are called on a copy of the set while the registry lock is
                        // held, so a listener that adds or removes itself inside onStateUpdate
                        // does not disturb the loop.
                        for (Iterator listeners = new HashSet<>(registry.listeners).iterator(); listeners.hasNext();) {
                            InAppUpdateFragment listener = (InAppUpdateFragment) listeners.next();
                            listener.onStateUpdate(state);
                        }
                    }
                }
                break;
            }
            case 3: {
                MeasurementHost host = (MeasurementHost) this.target;
                // A null intent, a null action and an unknown action each log a warning;
                // checkReady is called on the log or worker before each use.
                if (intent == null) {
                    MeasurementLog log = host.log;
                    MeasurementHost.checkReady(log);
                    log.warning.log("App receiver called with null intent");
                } else {
                    String action = intent.getAction();
                    if (action == null) {
                        MeasurementLog log = host.log;
                        MeasurementHost.checkReady(log);
                        log.warning.log("App receiver called with null action");
                    } else if (!action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                        MeasurementLog log = host.log;
                        MeasurementHost.checkReady(log);
                        log.warning.log("App receiver called with unknown action");
                    } else if (zzpy.zza() && host.config.isEnabled(null, FeatureFlags.TRIGGERS_FLAG)) {
                        MeasurementLog log = host.log;
                        MeasurementHost.checkReady(log);
                        log.verbose.log("App receiver notified triggers are available");
                        TaskWorker worker = host.worker;
                        MeasurementHost.checkReady(worker);
                        U_2 adapter = new U_2(27);
                        adapter.L = host;
                        worker.post(adapter);
                    }
                }
                break;
            }
            case 4: {
                NetworkMonitor monitor = (NetworkMonitor) this.target;
                boolean wasConnected = monitor.isConnected;
                // The previous state is kept so that work happens only on a real change; repeated
                // broadcasts with the same state do nothing.
                monitor.isConnected = NetworkMonitor.checkConnected(context);
                if (wasConnected != ((NetworkMonitor) this.target).isConnected) {
                    if (Log.isLoggable("ConnectivityMonitor", 3)) {
                        Log.d("ConnectivityMonitor", "connectivity changed, isConnected: " + ((NetworkMonitor) this.target).isConnected);
                    }
                    NetworkMonitor current = (NetworkMonitor) this.target;
                    ConnectivityListener listener = current.listener;
                    // On reconnect the tracked requests restart under the owning RequestManager's
                    // lock; losing the connection starts nothing.
                    if (current.isConnected) {
                        com.bumptech.glide.RequestManager owner = (com.bumptech.glide.RequestManager) listener.owner;
                        synchronized (owner) {
                            ((RequestTracker) listener.requests).restartRequests();
                        }
                    } else {
                        listener.getClass();
                    }
                }
                break;
            }
            // Every mode outside 0 to 4 lands here, so target must then be a BroadcastHandler.
            default:
                ((BroadcastHandler) this.target).handleBroadcast();
                break;
        }
    }
}
