package shared;

/**
 * What the PayPal registration hands its screen: action 3 opens url in the web view with the payment's
 * token in value; any other action ends the payment with value as the failure.
 */
public final class NavigationEvent {
    public static final int OPEN_URL = 3;
    /**
     * Only OPEN_URL is special; FAILED is one of the other values.
     */
    public static final int FAILED = 0;

    public final int action;
    /**
     * Typed Object, so callers cast url and value according to the action.
     */
    public final Object url;
    public final Object value;

    public NavigationEvent(int action, Object url, Object value) {
        this.action = action;
        this.url = url;
        this.value = value;
    }
}
