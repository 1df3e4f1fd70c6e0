/*
 * Latch used as both error consumer and completion action: accept stores the throwable and then
 * counts down, while run only counts down, so after await the error field is either set or null.
 */
package app.reactive;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.concurrent.CountDownLatch;

public final class BlockingLatchSubscriber extends CountDownLatch implements Consumer, Action {
    public Throwable error;

    public BlockingLatchSubscriber(int resources) {
        super(resources);
    }

    @Override
    public final void accept(Object throwable) {
        this.error = (Throwable) throwable;
        countDown();
    }

    @Override
    public final void run() {
        countDown();
    }
}
