/*
 * Deferred lookup wrapped as a Function0: invoke resolves a string resource or a list item only
 * when it is called. kind decides how source is cast and how resourceId is used, as a resource id
 * for kinds 0 and 1 and as a list index otherwise.
 */
package com.jalviza.arrow.util;

import intrinsics.Intrinsics;
import intrinsics.Lambda;

import functions.Function0;

import items.Item;
import items.ItemSource;

import support.Preconditions;

import android.content.Context;

public final class ResourceLookup extends Lambda implements Function0 {
    public final int resourceId;
    public final Object source;
    public final int kind;

    public ResourceLookup(Context context) {
        super(0);
        this.kind = 0;
        this.source = context;
        // This one-argument form always reads this fixed string resource from the given context.
        this.resourceId = 2131951680;
    }

    /**
     * source must match kind: a Context for 0 and 1, and an ItemSource for any other value.
     */
    public ResourceLookup(Object source, int resourceId, int kind) {
        super(0);
        this.kind = kind;
        this.source = source;
        this.resourceId = resourceId;
    }

    // kind 0 reads a string from the context, kind 1 from the wrapped context, any other kind an item by index
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                String result = ((Context) source).getString(resourceId);
                Intrinsics.checkNotNullExpressionValue(result, "getString(...)");
                return result;
            }
            case 1: {
                String result = Preconditions.wrapContext(((Context) source)).getString(resourceId);
                Intrinsics.checkNotNullExpressionValue(result, "getString(...)");
                return result;
            }
            default: {
                Object result = ((ItemSource) source).getItems().get(resourceId);
                Intrinsics.checkNotNullExpressionValue(result, "get(...)");
                return (Item) result;
            }
        }
    }
}
