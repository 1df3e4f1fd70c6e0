/*
 * Creates a fresh StorageHolder when kind is 0, or a fresh KeyStoreManager for any other kind, on
 * each get(); module is only checked for null first.
 */
package app.di;

import app.injection.RepositoryModule;
import app.settings2.StorageHolder;
import app.keystore.KeyStoreManager;

import dagger.internal.Factory;

public final class SimpleFactory implements Factory {
    public final int kind;
    public final RepositoryModule module;

    public SimpleFactory(RepositoryModule module, int kind) {
        this.kind = kind;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                this.module.getClass();
                return new StorageHolder();
            default:
                this.module.getClass();
                return new KeyStoreManager();
        }
    }
}
