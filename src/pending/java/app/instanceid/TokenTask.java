/*
 * Runs one of two token jobs on a FirebaseMessaging instance and reports the outcome through the
 * given TaskCompleter, chosen by type. Type 0 sends a delete request over MessagingRpc, waits for
 * the processed response, then removes the matching entry from the TokenStore. Any other type sets
 * the completer's result to the value returned by messaging.a(). In both jobs an exception is
 * handed to the completer instead of being thrown.
 */
package app.instanceid;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.metadata.SenderMetadata;
import app.platform.AppProvider;
import app.rpc.MessagingRpc;
import app.store.TokenStore;
import app.tasks.TaskCompleter;
import app.taskutil.TaskUtils;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenTask implements Runnable {

    public final int type;
    public final FirebaseMessaging messaging;
    public final TaskCompleter completer;

    public TokenTask(FirebaseMessaging messaging, TaskCompleter completer, int type) {
        this.type = type;
        this.messaging = messaging;
        this.completer = completer;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Deletes the token remotely, then drops the cached copy
                FirebaseMessaging messaging = this.messaging;
                TaskCompleter completer = this.completer;
                TokenStore store = FirebaseMessaging.k;
                messaging.getClass();
                try {
                    MessagingRpc v = messaging.c;
                    v.getClass();
                    Bundle bundle = new Bundle();
                    // The request carries delete=1 and is started with "*" as its second argument,
                    // using the sender id of the RPC's app.
                    bundle.putString("delete", "1");
                    // await blocks until the response is processed; if it fails, the exception
                    // skips the local removal, so the cached token stays when the remote delete
                    // fails.
                    TaskUtils.await(
                            v.processResponse(
                                    v.startRpc(SenderMetadata.getSenderId((AppProvider) v.app), "*", bundle)));
                    TokenStore store2 = FirebaseMessaging.c(messaging.b);
                    String ts = messaging.d();
                    String app = SenderMetadata.getSenderId(messaging.a);
                    // The edit runs under the store's lock, and commit writes synchronously, so
                    // the entry is gone before the completer is told.
                    synchronized (store2) {
                        String key = TokenStore.createTokenKey(ts, app);
                        SharedPreferences.Editor edit = ((SharedPreferences) store2.preferences).edit();
                        edit.remove(key);
                        edit.commit();
                    }
                    // A null result signals that both the remote delete and the local removal
                    // finished.
                    completer.setResult(null);
                } catch (Exception exc) {
                    completer.setException(exc);
                }
                break;

            default:
                TaskCompleter completer2 = this.completer;
                TokenStore store3 = FirebaseMessaging.k;
                FirebaseMessaging messaging2 = this.messaging;
                messaging2.getClass();
                try {
                    // Whatever a() returns becomes the task result, and any exception it throws
                    // fails the task.
                    completer2.setResult(messaging2.a());
                } catch (Exception exc2) {
                    completer2.setException(exc2);
                }
        }
    }
}
