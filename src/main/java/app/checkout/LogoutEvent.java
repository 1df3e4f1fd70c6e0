package app.checkout;

/** Published on the event bus (PendingSubjectHolder) by AccountManager.logout before the stores are cleared. */
public final class LogoutEvent {
}
