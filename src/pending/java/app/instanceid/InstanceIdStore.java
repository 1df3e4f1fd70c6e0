/*
 * Reads the head of the store's shared queue without removing it and splits that entry into a
 * QueuedOperation. The queue is locked only for the peek. An empty or missing entry, or one
 * without exactly one '!' separator, yields null.
 */
package app.instanceid;

import android.text.TextUtils;

import prefs.LazyViewModel;

import java.util.ArrayDeque;
import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public final class InstanceIdStore {
    public static WeakReference instance;

    public LazyViewModel store;

    public final synchronized QueuedOperation readToken() {
        LazyViewModel lazyStore = this.store;
        String queued;
        synchronized ((ArrayDeque) lazyStore.queue) {
            queued = (String) ((ArrayDeque) lazyStore.queue).peek();
        }
        Pattern pattern = QueuedOperation.PATTERN;
        boolean empty = TextUtils.isEmpty(queued);
        QueuedOperation operation = null;
        if (!empty) {
            // Entries are stored as two parts separated by '!'
            String[] parts = queued.split("!", -1);
            if (parts.length == 2) {
                operation = new QueuedOperation(parts[0], parts[1]);
            }
        }
        return operation;
    }
}
