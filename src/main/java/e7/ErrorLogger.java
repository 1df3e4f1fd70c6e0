package e7;

import io.reactivex.rxjava3.functions.Consumer;

import qb.LogHolder;

/** The RxJava error handler set at start: errors that no subscriber took are logged. */
public final class ErrorLogger {
    public static final Consumer<Throwable> handler = error -> LogHolder.report("Undelivered error: " + error);
}
