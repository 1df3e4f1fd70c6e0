/*
 * Caches the map's hash code, with 0 meaning not yet computed. Every mutating method overridden
 * here clears the cache before delegating, so the next hashCode call recomputes it.
 */
package image.util;

import collections.IndexedMap;

public final class HashCodeCachingMap extends IndexedMap {
    public int hashCodeCache;

    public final void clear() {
        this.hashCodeCache = 0;
        super.clear();
    }

    public final int hashCode() {
        // A map whose real hash is 0 is recomputed on every call, since 0 also marks an empty
        // cache.
        if (this.hashCodeCache == 0) {
            this.hashCodeCache = super.hashCode();
        }
        return this.hashCodeCache;
    }

    public final void putAllFrom(IndexedMap map) {
        this.hashCodeCache = 0;
        super.putAllFrom(map);
    }

    public final Object removeAt(int i) {
        this.hashCodeCache = 0;
        return super.removeAt(i);
    }

    public final Object setValueAt(int i, Object obj) {
        this.hashCodeCache = 0;
        return super.setValueAt(i, obj);
    }

    public final Object put(Object obj, Object obj2) {
        this.hashCodeCache = 0;
        return super.put(obj, obj2);
    }
}
