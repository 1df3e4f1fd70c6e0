package presentation;

/** Controller of a web view screen; holds the screen while it is shown. */
public final class ActivityController {
    /**
     * Every field starts null and is set by the controller's users.
     */
    public ActivityView view;
    /** PayPal: registers the payment with the back end (its listener is this controller). */
    public Y2.PaymentPresenter presenter;
    /** PayPal: the main thread, where the registration's answer is handed to {@link #task}. */
    public android.os.Handler handler;
    /** PayPal: takes the registration's answer (a {@link shared.NavigationEvent}) to the screen. */
    public java.util.function.Consumer<shared.NavigationEvent> task;
}
