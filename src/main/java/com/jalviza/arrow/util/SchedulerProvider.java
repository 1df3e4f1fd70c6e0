package com.jalviza.arrow.util;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.schedulers.Schedulers;

public final class SchedulerProvider {
    /**
     * Returns the shared IO scheduler and fails fast if it is null.
     */
    public static Scheduler ioScheduler() {
        Scheduler scheduler = Schedulers.io();
        Intrinsics.checkNotNullExpressionValue(scheduler, "io(...)");
        return scheduler;
    }

    /** The IO scheduler (work of the view models' chains). */
    public final Scheduler io() {
        return ioScheduler();
    }

    /** The main thread, where the view models' LiveData values are set. */
    public final Scheduler ui() {
        return io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
    }
}
