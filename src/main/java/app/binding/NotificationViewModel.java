package app.binding;

/** Holds the reference MultiHandler.clearReference clears. */
public class NotificationViewModel {
    /**
     * Null by default; no reference is held until one is assigned.
     */
    public Reference reference;
}
