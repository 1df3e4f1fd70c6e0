/*
 * Shared instances: a kind-0 PlaceholderImpl and a MultiHandler built with 25.
 */
package app.util;

import app.handler.MultiHandler;

public final class AppConstants {
    public static final PlaceholderImpl DEFAULT;
    public static final MultiHandler EMPTY;

    static {
        DEFAULT = new PlaceholderImpl(0);
        EMPTY = new MultiHandler(25);
    }
}
