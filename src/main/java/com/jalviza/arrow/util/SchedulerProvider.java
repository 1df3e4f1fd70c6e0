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
}
