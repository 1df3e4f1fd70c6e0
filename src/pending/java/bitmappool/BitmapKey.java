/*
 * Lookup key for bitmaps, matched by size and Bitmap.Config, and returned through offer to the
 * KeyPool that created it.
 */
package bitmappool;

import android.graphics.Bitmap;

import image.util.ImageUtils;

public final class BitmapKey implements PoolKey {
    public final KeyPool pool;

    public Bitmap.Config config;
    public int size;

    public BitmapKey(KeyPool pool) {
        this.pool = pool;
    }

    @Override
    public final void offer() {
        pool.offer(this);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof BitmapKey)) {
            return false;
        }
        final BitmapKey other = (BitmapKey) o;
        return size == other.size && ImageUtils.objectsEqual(config, other.config);
    }

    @Override
    public final int hashCode() {
        // Uses the same multiplier-31 mix as ArrayKey, and a null config adds 0: size 4 with a
        // null config hashes to 124.
        int result = this.size;
        result = result * 31 + (this.config != null ? this.config.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        // The text form is built by KeyFormatter from the size and config.
        return KeyFormatter.format(size, config);
    }
}
