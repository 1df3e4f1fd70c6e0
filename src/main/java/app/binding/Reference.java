package app.binding;

/** A weak reference with its target and id (MultiHandler.clearReference). */
public class Reference extends java.lang.ref.WeakReference {
    /**
     * A strong field: unlike the referent, target is kept alive by this reference.
     */
    public Object target;
    public int id;

    public Reference(Object referent) {
        super(referent);
    }
}
