package com.jalviza.arrow.util;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * The fallback that BaseViewModel.liveString hands to the remote strings source (through
 * StringLookupLambda): the app's own string. Kind 1 is the only kind the code creates.
 */
public final class StringFallback implements Function0<String> {
    public final Context context;
    public final int resourceId;
    /**
     * Stored only; invoke ignores kind.
     */
    public final int kind;

    public StringFallback(Context context, int resourceId, int kind) {
        this.context = context;
        this.resourceId = resourceId;
        this.kind = kind;
    }

    @Override
    public final String invoke() {
        // Read on each call, in the context's current configuration. An unknown id throws
        // Resources.NotFoundException.
        return context.getString(resourceId);
    }
}
