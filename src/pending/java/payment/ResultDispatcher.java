/*
 * Runnable posted by PaymentPresenter to hand a result to the attached activity. It first
 * dismisses or flags the loading dialog. It then launches ThreeDSecureActivity with the result's
 * HTML and redirect strings, or passes a success or failure outcome to the activity's K method.
 * Finally it clears the presenter's pendingResult so a later attach does not post the same result
 * again.
 */
package payment;

import app.wrapper.ResultWrapper;

import android.content.Intent;
import android.os.Bundle;

import eu.quamera.pia.CardProcessError;
import eu.quamera.pia.ProcessResult;
import eu.quamera.pia.TerminalRequestError;
import eu.quamera.pia.ui.main.PiaActivity;
import eu.quamera.pia.ui.webview.ThreeDSecureActivity;

import java.io.Serializable;

import mvp.BaseActivity;
import payment.error.PaymentError;
import payment.model.PaymentResult;
import ui.LoadingFragment;

public final class ResultDispatcher implements Runnable {

    /**
     * The presenter sets this just before each post; run reads it without a null check.
     */
    public ResultWrapper result;
    public final PaymentPresenter presenter;

    public ResultDispatcher(PaymentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // If the view was detached between the post and this run, nothing happens and
        // pendingResult is kept for the next attach.
        if (presenter.view == null) {
            return;
        }

        LoadingFragment loadingFragment = (LoadingFragment) ((BaseActivity) presenter.view).loadingHolder.dialog;
        if (loadingFragment != null) {
            // dismiss at once when far enough in its lifecycle, else mark it for dismissal
            if (loadingFragment.lifecycleState >= 7) {
                loadingFragment.dismiss(false, false);
            } else {
                loadingFragment.dismissPending = true;
            }
        }

        PiaActivity piaActivity = (PiaActivity) presenter.view;

        final int kind = result.kind;
        // Kind 2 starts ThreeDSecureActivity for a result with request code 1, passing the three
        // strings in a Bundle.
        if (kind == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_html", (String) result.html);
            bundle.putString("bundle_redirect_ok", (String) result.redirectOk);
            bundle.putString("bundle_html_cancel", (String) result.htmlCancel);
            Intent intent = new Intent(piaActivity, ThreeDSecureActivity.class);
            intent.putExtra("ResultContractInputOutputParsingKey", (Serializable) null);
            intent.putExtras(bundle);
            piaActivity.startActivityForResult(intent, 1);
        } else {
            // Kind 1 is success. Any kind other than 1 or 2 is a failure: kind 0, for example,
            // builds a Failure wrapping result.terminalError and a PaymentResult holding
            // result.error.
            final boolean success = kind == 1;
            final PaymentError error = (PaymentError) result.error;
            if (success) {
                piaActivity.K(new ProcessResult.Success(null), new PaymentResult(true));
            } else {
                piaActivity.K(new ProcessResult.Failure<>(null, new CardProcessError.TerminalRequest<>((TerminalRequestError) result.terminalError)), new PaymentResult(error));
            }
        }
        // The result is cleared after either branch, so a later attachView does not post it again.
        presenter.pendingResult = null;
    }
}
