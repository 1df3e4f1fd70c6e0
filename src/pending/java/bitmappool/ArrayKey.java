/*
 * Lookup key for pooled arrays, matched by element count and array class, and handed back through
 * offer to the KeyPool that created it.
 */
package bitmappool;

public final class ArrayKey implements PoolKey {
    public final KeyPool pool;
    public Class arrayClass;
    public int size;

    public ArrayKey(KeyPool pool) {
        this.pool = pool;
    }

    @Override
    public final void offer() {
        this.pool.offer(this);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ArrayKey)) {
            return false;
        }
        ArrayKey other = (ArrayKey) o;
        // Class objects are compared by identity, so an int[] key and a byte[] key of equal size
        // stay distinct.
        return this.size == other.size && this.arrayClass == other.arrayClass;
    }

    @Override
    public final int hashCode() {
        // Combines fields with multiplier 31, and a null class adds 0: size 10 with a null class
        // hashes to 310.
        int result = this.size;
        result = result * 31 + (this.arrayClass != null ? this.arrayClass.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "Key{size=" + this.size + "array=" + this.arrayClass + "}";
    }
}
