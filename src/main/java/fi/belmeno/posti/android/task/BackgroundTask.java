package fi.belmeno.posti.android.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.errors.NoSessionException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work done off the main thread for a screen: doInBackground runs on a worker, then on the main
 * thread onSuccess gets its result, or onCancel runs when the task was cancelled (also when the
 * service refused the session), or onFailure gets the error; onFinish runs last in every case.
 * With DisplayMode.DIALOG a progress dialog with the message shows meanwhile.
 */
public abstract class BackgroundTask {
    public enum DisplayMode { NONE, DIALOG }

    public enum Flag { DEFAULT, NORMAL, SILENT }

    /**
     * One cached pool serves all tasks. Threads are made as needed and reused, so tasks run side
     * by side with no ordering.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Activity owner;
    private final String name;
    private final DisplayMode displayMode;
    private final Flag flag;
    private final int messageId;
    /**
     * volatile because it is written and read on different threads: cancel() and finish() versus
     * the worker's ensureNotCancelled().
     */
    private volatile boolean cancelled;
    private ProgressDialog dialog;

    public BackgroundTask(Activity activity, String name, DisplayMode displayMode) {
        this(activity, name, displayMode, Flag.DEFAULT, 0);
    }

    public BackgroundTask(Activity activity, String name, DisplayMode displayMode, int messageId) {
        this(activity, name, displayMode, Flag.DEFAULT, messageId);
    }

    /** The byte only tells this form apart; it carries nothing. */
    public BackgroundTask(Activity activity, String name, DisplayMode displayMode, int messageId, byte unused) {
        this(activity, name, displayMode, Flag.DEFAULT, messageId);
    }

    public BackgroundTask(Activity activity, String name, DisplayMode displayMode, Flag flag, int messageId) {
        this.owner = activity;
        this.name = name;
        this.displayMode = displayMode;
        this.flag = flag;
        this.messageId = messageId;
    }

    /** The work; runs on a worker thread. */
    protected abstract Object doInBackground() throws Exception;

    protected void onSuccess(Object result) {
    }

    protected void onCancel() {
    }

    /** Logs the failure and keeps it for DataService.handleError, unless the task is silent. */
    protected void onFailure(Exception exception) {
        Log.w("BackgroundTask", "Task failed: " + name, exception);
        if (flag != Flag.SILENT) {
            BelmenoApplication.getDataService().setLastError(exception);
        }
    }

    protected void onFinish() {
    }

    /** Shows the error to the user on the task's screen. */
    protected void showError(String message) {
        android.support.v4.app.b.a(owner, message, null);
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Stops the work when the task has been cancelled. */
    protected void ensureNotCancelled() {
        if (cancelled) {
            // CancellationException is an Exception, so start() catches it like any failure.
            // finish() then runs onCancel because the flag is set.
            throw new CancellationException("Task cancelled: " + name);
        }
    }

    public void start() {
        if (displayMode == DisplayMode.DIALOG && owner != null) {
            // Indeterminate and not cancelable, so only finish() closes it. A messageId of 0 shows
            // no message.
            dialog = ProgressDialog.show(owner, null, messageId != 0 ? owner.getString(messageId) : null, true, false);
        }
        // Bound to the main looper, so callbacks run on the main thread whichever thread called
        // start().
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Exception error = null;
                try {
                    result = doInBackground();
                } catch (Exception e) {
                    error = e;
                }
                final Object finalResult = result;
                final Exception finalError = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(finalResult, finalError);
                    }
                });
            }
        });
    }

    private void finish(Object result, Exception error) {
        // Closed before any callback, so a callback may open another dialog or screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        try {
            // A refused session counts as a cancel: onCancel runs instead of onFailure, so no
            // error is kept.
            if (error instanceof NoSessionException) {
                cancelled = true;
            }
            // A cancel outweighs both result and error. A task cancelled after its work completed
            // still gets onCancel.
            if (cancelled) {
                onCancel();
            } else if (error != null) {
                onFailure(error);
            } else {
                onSuccess(result);
            }
        } finally {
            // In finally, so onFinish runs even when a callback throws.
            onFinish();
        }
    }
}
