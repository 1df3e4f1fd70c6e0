/*
 * Writable form of CreationExtras that starts with the entries copied from the given extras, or
 * from the empty instance by default.
 */
package viewmodel;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras() {
        this(CreationExtras.Empty.INSTANCE);
    }

    public MutableCreationExtras(CreationExtras initialExtras) {
        this.extras.putAll(initialExtras.extras);
    }
}
