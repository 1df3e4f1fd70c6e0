/*
 * Pool of reusable keys whose type code picks the key class: code 0 makes ArrayKey and any other
 * code makes BitmapKey, each bound to this pool.
 */
package bitmappool;

import pool.BaseKeyPool;

public final class KeyPool extends BaseKeyPool {

    public final int poolType;

    public KeyPool(int poolType) {
        super(5);
        this.poolType = poolType;
    }

    public final PoolKey createKey() {
        switch (poolType) {
            case 0: {
                return new ArrayKey(this);
            }
            default: {
                return new BitmapKey(this);
            }
        }
    }
}
