/*
 * Holds one non-null Context, checked at construction, as a public final field for callers to
 * read.
 */
package app.checkout;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ContextHolder {
    public final Context appContext;

    public ContextHolder(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "context");
        this.appContext = appContext;
    }
}
