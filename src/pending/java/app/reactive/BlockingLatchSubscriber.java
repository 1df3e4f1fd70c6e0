package app.reactive;

import java.util.concurrent.CountDownLatch;

/**
 * Waiters wake on either callback. A non-null error afterwards means the source failed.
 */
public final class BlockingLatchSubscriber extends CountDownLatch implements Q8.f_2, Q8.a_2 {
    public Throwable error;

    public BlockingLatchSubscriber(int resources) {
        super(resources);
    }

    @Override
    public final void a(Object throwable) {
        // Set before countDown, so a thread returning from await sees the error.
        this.error = (Throwable) throwable;
        countDown();
    }

    @Override
    public final void run() {
        countDown();
    }
}
