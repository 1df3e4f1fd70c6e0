package app.measurement.tasks;

/** The measurement worker thread (library internals): AppBroadcastReceiver kind 3 posts to it. */
public final class TaskWorker {
    public void post(Runnable task) {
        // Runs the task immediately on the caller's thread, without queueing.
        task.run();
    }
}
