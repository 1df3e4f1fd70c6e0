/*
 * Static, process-wide state: an insertion-ordered LinkedHashMap and a WeakReference that lets its
 * referent be garbage-collected.
 */
package app.wallet;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public abstract class InstanceRegistry {
    public static final LinkedHashMap registry = new LinkedHashMap();
    public static WeakReference activityRef;
}
