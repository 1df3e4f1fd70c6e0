package web;

/** What the payment web view client tells its screen about the terminal's redirects. */
public interface BrowserView {
    /** The redirect to the return URL reports a successful payment. */
    void onSuccess();

    /** The redirect to the return URL reports a cancelled payment. */
    void onCancel();

    /** The redirect to the return URL carries a response code other than OK or Cancel. */
    void onRedirectUrlUnrecognized(String redirectUrl);

    /** The redirect to the return URL carries no response code. */
    void onUnknownRedirectUrl(String redirectUrl);

    /** The terminal sent the web view back to its own start page instead of the return URL. */
    void onRedirectWithCancellation(String resultUrl, String cancelUrl);

    /** A page loaded while the screen knows no return URL. */
    void onMissingRedirectUrl(String url);
}
