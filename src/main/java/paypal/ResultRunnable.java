/*
 * Runs on the UI thread to close the PayPal screen after its payment registration failed, handing
 * back both a failure result and a REQUEST_FAILED PaymentResult.
 */
package paypal;

import eu.quamera.pia.PayPalError;
import eu.quamera.pia.ProcessResult;
import eu.quamera.pia.TerminalRequestError;
import eu.quamera.pia.ui.webview.PayPalActivity;
import launcher.ActivityLauncher;
import payment.error.ErrorCode;
import payment.error.PaymentError;
import payment.model.PaymentResult;
import shared.NavigationEvent;

/** On the UI thread: ends the PayPal screen with the failed registration of its payment. */
public final class ResultRunnable implements Runnable {
    private final PayPalActivity activity;
    private final NavigationEvent event;

    public ResultRunnable(PayPalActivity activity, NavigationEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        // The event's value must be a Throwable, or the cast throws; it is wrapped as a networking
        // terminal-request error, and no launcher is passed.
        activity.finishWithResult(
                new ProcessResult.Failure<>((ActivityLauncher) null,
                        new PayPalError.TerminalRequest<>(new TerminalRequestError.Networking((Throwable) event.value))),
                new PaymentResult(new PaymentError(ErrorCode.REQUEST_FAILED)));
    }
}
