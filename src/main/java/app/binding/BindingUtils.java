/*
 * Keeps a started flag; tryRelease answers false for any arguments, and invalidate changes
 * nothing.
 */
package app.binding;

/** The manager MultiHandler.clearReference releases. */
public class BindingUtils {
    public boolean started;

    public boolean tryRelease(BindingUtils binding, int id, int mode) {
        return false;
    }

    public void invalidate() {
    }
}
