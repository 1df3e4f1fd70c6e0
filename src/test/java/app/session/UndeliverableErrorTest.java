package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The RxJava error handler the app start sets: undeliverable I/O errors are only logged, programming errors go to the thread's handler. */
@RunWith(RobolectricTestRunner.class)
public class UndeliverableErrorTest {

    @Test
    public void appStartSetsTheUndeliverableHandler() {
        // The handler must already be installed once the application exists, before any stream in
        // this test runs.
        RuntimeEnvironment.getApplication();
        assertSame(ErrorHandler.UNDELIVERABLE_HANDLER, RxJavaPlugins.getErrorHandler());

        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler old = thread.getUncaughtExceptionHandler();
        List<Throwable> uncaught = new ArrayList<>();
        // The thread's handler is swapped so that errors reaching it land in the list instead of
        // failing the run. The finally block restores it.
        thread.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            // A request whose subscriber already left fails with a network error: logged, nothing thrown.
            AtomicReference<SingleEmitter<String>> emitter = new AtomicReference<>();
            // Disposing before onError leaves the error without a receiver. RxJava then hands it
            // to RxJavaPlugins.onError wrapped in an UndeliverableException.
            Disposable d = Single.<String>create(emitter::set).subscribe(v -> { }, e -> { });
            d.dispose();
            emitter.get().onError(new IOException("connection reset"));
            assertTrue(uncaught.isEmpty());

            // A programming error that could not be delivered reaches the thread's handler.
            IllegalStateException bug = new IllegalStateException("bug");
            // The handler must unwrap the error: the thread's handler receives the original
            // exception, checked with assertSame below.
            RxJavaPlugins.onError(new UndeliverableException(bug));
            assertEquals(1, uncaught.size());
            assertSame(bug, uncaught.get(0));
        } finally {
            thread.setUncaughtExceptionHandler(old);
        }
    }
}
