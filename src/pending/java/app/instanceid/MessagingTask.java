/*
 * Runs one of two jobs on a FirebaseMessaging instance, chosen by type. Type 0 calls f(0L) when
 * two checks on the instance pass and field i is false. Any other type reads whether notification
 * delegation is enabled, defaulting to true unless the manifest meta-data says otherwise, and on
 * Android Q and later runs ProxyNotificationSetup with that flag. The second job does nothing once
 * the stored proxy_notification_initialized flag is true.
 */
package app.instanceid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.tasks.TaskCompleter;
import app.taskutil.TaskUtils;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingTask implements Runnable {

    public final int type;
    public final FirebaseMessaging messaging;

    public MessagingTask(FirebaseMessaging messaging, int type) {
        this.type = type;
        this.messaging = messaging;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Starts a token sync unless one is already pending
                FirebaseMessaging messaging = this.messaging;
                // Both conditions must hold before the instance lock is taken.
                if (messaging.e.D()) {
                    if (messaging.g(messaging.e())) {
                        FirebaseMessaging firebaseMessaging = this.messaging;
                        // Reading i and calling f run under the instance's monitor, so another
                        // thread holding that lock cannot change i between the check and the call.
                        synchronized (firebaseMessaging) {
                            boolean isEnabled = firebaseMessaging.i;
                            if (!isEnabled) {
                                firebaseMessaging.f(0L);
                            }
                        }
                    }
                }
                break;

            default:
                Context context = this.messaging.b;
                Context applicationContext = context.getApplicationContext();
                // Falls back to the original context when getApplicationContext returns null.
                Context context2 = applicationContext == null ? context : applicationContext;
                // The preference is absent on a fresh install, so getBoolean returns false and the
                // setup proceeds.
                if (!context2.getSharedPreferences("com.google.firebase.messaging", 0)
                        .getBoolean("proxy_notification_initialized", false)) {
                    // Delegation stays on unless the manifest meta-data turns it off
                    boolean flag = true;

                    try {
                        Context ctx = context.getApplicationContext();
                        PackageManager pm = ctx.getPackageManager();
                        // A null package manager, or meta-data without the key, leaves the flag at
                        // its default of true.
                        if (pm != null) {
                            ApplicationInfo ai =
                                    pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                            if (ai != null && ai.metaData != null
                                    && ai.metaData.containsKey(
                                    "firebase_messaging_notification_delegation_enabled")) {
                                flag = ai.metaData.getBoolean(
                                        "firebase_messaging_notification_delegation_enabled");
                            }
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }

                    // ProxyNotificationSetup runs synchronously on this thread, and only on API
                    // level 29 or later; older versions only build an already-completed task with
                    // a null result, which is discarded.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        TaskCompleter continuation = new TaskCompleter();
                        new ProxyNotificationSetup(context, flag, continuation).run();
                    } else {
                        TaskUtils.forResult(null);
                    }
                }
        }
    }
}
