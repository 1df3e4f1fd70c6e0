package com.jalviza.arrow.util;

import intrinsics.Intrinsics;

import runtime.Scheduler;

import schedulers.Schedulers;

public final class SchedulerProvider {
    /**
     * Returns the shared IO scheduler and fails fast if it is null.
     */
    public static Scheduler ioScheduler() {
        Scheduler scheduler = Schedulers.IO;
        Intrinsics.checkNotNullExpressionValue(scheduler, "io(...)");
        return scheduler;
    }
}
