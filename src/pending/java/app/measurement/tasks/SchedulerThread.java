/*
 * A scheduler thread that runs queued tasks once it holds a permit from the scheduler's semaphore.
 * It drains the queue and waits up to 30 seconds on its monitor when the queue is empty. It exits
 * when the queue is still empty under the scheduler lock. On exit, stopScheduler releases the
 * permit and clears whichever scheduler slot refers to this thread.
 */
package app.measurement.tasks;

import java.util.concurrent.BlockingQueue;

public final class SchedulerThread extends Thread {

    public final MeasurementScheduler scheduler;
    /**
     * Read and set only under scheduler.lock, which makes stopScheduler act only once.
     */
    public boolean stopped = false;
    public final Object monitor;
    public final BlockingQueue queue;

    public SchedulerThread(MeasurementScheduler scheduler, String name, BlockingQueue queue) {
        super();
        this.scheduler = scheduler;
        com.google.android.gms.common.internal.J_2.i(queue);
        this.monitor = new Object();
        this.queue = queue;
        setName(name);
    }

    public final void onInterrupted(InterruptedException interruptedException) {
        Logger logger = this.scheduler.zzj();
        String message = widget.Strings.concat(getName(), " was interrupted");
        logger.warn.logWithArg(message, interruptedException);
    }

    public final void stopScheduler() {
        synchronized (this.scheduler.lock) {
            if (!this.stopped) {
                // Returns the permit taken in run and wakes threads waiting on the scheduler lock.
                this.scheduler.semaphore.release();
                this.scheduler.lock.notifyAll();
                if (this == this.scheduler.workerThread) {
                    this.scheduler.workerThread = null;
                } else if (this == this.scheduler.networkThread) {
                    this.scheduler.networkThread = null;
                } else {
                    this.scheduler.zzj().error.log("Current scheduler thread is neither worker nor network");
                }
                this.stopped = true;
            }
        }
    }

    @Override
    public final void run() {

        int i = 0;
        // Keeps retrying after an interrupt until a permit is obtained.
        while (i == 0) {
            try {
                this.scheduler.semaphore.acquire();
                i = 1;
            } catch (InterruptedException e) {
                onInterrupted(e);
            }
        }
        try {
            // The priority at start is captured once, so keepPriority tasks run at that level and
            // other tasks run at the fixed level 10.
            int threadPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
            while (true) {
                QueuedTask task = (QueuedTask) this.queue.poll();
                if (task != null) {
                    if (task.keepPriority) {
                        android.os.Process.setThreadPriority(threadPriority);
                        task.run();
                    } else {
                        android.os.Process.setThreadPriority(10);
                        task.run();
                    }
                    continue;
                }
                // The queue is re-checked under the monitor so the thread does not start waiting
                // on a queue that is no longer empty.
                synchronized (this.monitor) {
                    if (this.queue.peek() == null) {
                        try {
                            this.monitor.wait(30000L);
                        } catch (InterruptedException e2) {
                            onInterrupted(e2);
                        }
                    }
                }
                // The final empty check is done under the scheduler lock, so a task queued while
                // that lock is held is either seen here or enqueued after this thread is cleared.
                synchronized (this.scheduler.lock) {
                    if (this.queue.peek() == null) {
                        stopScheduler();
                        return;
                    }
                }
            }
        } finally {
            // Also runs after the return above, where it does nothing because stopped is already
            // true. It also covers a task that throws.
            stopScheduler();
        }

    }
}
