/*
 * Three bundle-update callbacks with no state; the interface itself fixes no order of calls.
 */
package app.listener;

import com.jalviza.arrow.util.BundleStorage;

/** Bundle update listener (MultiHandler). */
public interface Listener {
    boolean canHandle(BundleStorage bundle);

    void onUpdate(BundleStorage spec, boolean ok);

    boolean isValid(Object value);
}
