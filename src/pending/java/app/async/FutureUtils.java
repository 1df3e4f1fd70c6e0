/*
 * Static helpers for futures. addCallback registers a TaskDispatcher of kind 0 as the future's
 * listener, and that dispatcher reads the finished value through getDoneResult and
 * getUninterruptibly. transform registers the returned TransformFuture itself as the input's
 * listener. getUninterruptibly keeps waiting through interrupts and restores the interrupt flag
 * afterwards, and sneakyRethrow lets checked exceptions such as ExecutionException leave methods
 * that do not declare them.
 */
package app.async;

import shared.ListenerAdapter;

import adapters.Wrappers;

import messaging.ServiceMessenger;

import app.core.MainExecutors;
import app.mfa.DispatchingCallback;
import app.util.PlaceholderImpl;

import futures.EnumUtils;
import futures.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class FutureUtils {
    public static final PlaceholderImpl ERROR_HANDLER = new PlaceholderImpl(11);

    /**
     * Casting to the inferred unchecked type parameter lets any Throwable, checked or not, be
     * thrown with no throws clause; the return type only lets callers write throw
     * sneakyRethrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static ListenableFuture nonCancellable(ListenableFuture future) {
        // getClass() throws NullPointerException on a null future before isDone is reached.
        future.getClass();
        // Already finished futures are returned unchanged; only pending ones get wrapped.
        if (future.isDone()) {
            return future;
        }
        return Wrappers.wrap(new DispatchingCallback(future, 27));
    }

    public static void addCallback(boolean propagate, ListenableFuture future, completion.ResultHandler callback, executors.TaskExecutor executor) {
        // Each getClass() call fails fast on a null argument, before any listener is registered.
        future.getClass();
        callback.getClass();
        executor.getClass();
        ServiceMessenger listener = new ServiceMessenger(callback);
        future.addListener(new TaskDispatcher(0, future, listener), executor);
        // With propagate set, a ListenerAdapter over the future is added to the callback's
        // cancellation handler on the main executor; when the handler is null, nothing is added.
        if (propagate) {
            ListenerAdapter adapter = new ListenerAdapter(future, 14);
            executors.TaskExecutor direct = MainExecutors.mainExecutor();
            completion.CancellationHandler handler = callback.cancellation;
            if (handler != null) {
                handler.addListener(adapter, direct);
            }
        }
    }

    public static Object getUninterruptibly(Future future) {
        try {
            boolean interrupted = false;
            while (true) {
                Object result;
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    // An interrupt does not end the wait: it is remembered and get() is retried,
                    // so this returns only with a result or the future's exception.
                    interrupted = true;
                    continue;
                } catch (Throwable e) {
                    try {
                        throw sneakyRethrow(e);
                    } catch (Throwable th) {
                        // The interrupt flag is restored on the failure path too, before
                        // rethrowing.
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                        throw th;
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return result;
            }
        } catch (Throwable error) {
            throw sneakyRethrow(error);
        }
    }

    public static TransformFuture transform(ListenableFuture input, AsyncFunction function, Executor executor) {
        TransformFuture future = new TransformFuture(function, input);
        // The returned future is the input's listener, so it acts on the given executor once the
        // input completes.
        input.addListener(future, executor);
        return future;
    }

    public static ImmediateFuture immediateFuture(Object value) {
        // Null values share the NULL_FUTURE instance instead of allocating a new one.
        if (value == null) {
            return ImmediateFuture.NULL_FUTURE;
        }
        return new ImmediateFuture(value, 0);
    }

    public static Object getDoneResult(Future future) {
        boolean done = future.isDone();
        // A future that is not yet done fails this check, with the future's text in the message,
        // instead of blocking in get().
        EnumUtils.checkState("Future was expected to be done, " + future, done);
        return getUninterruptibly(future);
    }
}
