/*
 * Keeps a Context and a SchedulerProvider together in two public final fields set by the
 * constructor, so both can be passed as one object.
 */
package helper;

import android.content.Context;

import com.jalviza.arrow.util.SchedulerProvider;

/** The application context with the app's schedulers. */
public final class ContextHelper {
    public final Context context;
    public final SchedulerProvider schedulerProvider;

    public ContextHelper(Context context, SchedulerProvider schedulerProvider) {
        this.context = context;
        this.schedulerProvider = schedulerProvider;
    }
}
