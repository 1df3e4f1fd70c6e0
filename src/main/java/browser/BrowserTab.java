package browser;

import web.BrowserView;

/** Presenter of a payment web view: the screen it drives and what the loaded pages told so far. */
public final class BrowserTab {
    public BrowserView view;
    /** A page reported failed authentication; the next finished page cancels the payment. */
    public boolean authenticationFailed;

    /** A page finished loading; the screen's overlay is already hidden by then. */
    public void onPageLoaded() {
    }

    /** The screens have no error view: a failed page ends through the redirect callbacks. */
    public void showError(boolean show) {
    }
}
