/*
 * Mediates between an attached view and a PaymentController. When transaction info arrives,
 * deliverResponse reads the card form and tokenized-card fragments from the activity, builds a
 * card record and submits the payment through the controller. Results come back through
 * deliverResult and are posted on the Handler using the shared ResultDispatcher. While no view is
 * attached they are kept in pendingResult so attachView can post them later. The handler,
 * controller and dispatcher fields must be set before these calls, since none is checked for null.
 */
package payment;

import app.wrapper.ResultWrapper;

import android.os.Handler;

import eu.quamera.pia.CardProcessError;
import eu.quamera.pia.ProcessResult;
import eu.quamera.pia.ui.main.PiaActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import card.form.CardFieldController;
import card.form.CardPaymentFragment;
import card.model.DateRecord;
import card.token.TokenizedCardFragment;
import mvp.BaseActivity;
import mvp.Presenter;
import mvp.View;
import payment.controller.PaymentController;
import payment.error.PaymentError;
import payment.error.ErrorCode;
import payment.model.MerchantInfo;
import payment.model.PaymentResult;
import payment.model.TransactionInfo;
import ui.LoadingFragment;
import util.EnumUtils;

public final class PaymentPresenter implements Presenter, ProcessListener {

    public Handler handler;
    public PaymentView view;
    /**
     * Holds a result that arrived while no view was attached; ResultDispatcher clears it once
     * delivered.
     */
    public ResultWrapper pendingResult;
    public PaymentController controller;
    /**
     * One Runnable is reused for every post, and its result field is overwritten before each post.
     */
    public ResultDispatcher dispatcher;

    @Override
    public final void onViewDestroyed() {
    }

    @Override
    public final void detach() {
        // With no view attached there is nothing to tear down, so a second detach returns here.
        if (view == null) {
            return;
        }

        // The view must be a BaseActivity; its loading dialog, if present, is closed before the
        // view reference is dropped.
        LoadingFragment loadingFragment = (LoadingFragment) ((BaseActivity) view).loadingHolder.dialog;
        if (loadingFragment != null) {
            loadingFragment.close();
        }

        this.view = null;
    }

    @Override
    public final void deliverResponse(TransactionInfo transactionInfo) {
        if (view == null) {
            return;
        }

        // Null transaction info goes to the activity's K call as a Failure with
        // ErrorCode.TRANSACTION_INFO_NULL, and no payment is submitted.
        if (transactionInfo == null) {
            final PiaActivity activity = (PiaActivity) view;
            activity.K(
                    new ProcessResult.Failure<>(
                            null,
                            new CardProcessError.RegistrationResponse(null)
                    ),
                    new PaymentResult(new PaymentError(ErrorCode.TRANSACTION_INFO_NULL))
            );
            return;
        }

        final PiaActivity activity = (PiaActivity) view;
        final MerchantInfo merchantInfo = activity.l0;

        final DateRecord dateRecord;
        // If the card form fragment is absent, dateRecord stays null and the submission carries no
        // card record.
        final CardPaymentFragment cardForm = (CardPaymentFragment) activity.D().D("TAG_CARD_FORM_FRAGMENT");
        if (cardForm != null) {
            CardFieldController controller = cardForm.controller;
            String card = cardForm.cardNumberField.getText().toString();
            String date = cardForm.expiryField.getText().toString();
            // The CVC is read only when EnumUtils.CVC_VISIBLE is set; otherwise the record stores
            // a null cvc.
            String cvc = EnumUtils.CVC_VISIBLE ? cardForm.cvcField.getText().toString() : null;
            String cardNumber = android.support.v4.media.session.a_2.i(card);
            String expiry = android.support.v4.media.session.a_2.i(date);
            if (cvc != null) {
                cvc = android.support.v4.media.session.a_2.i(cvc);
            }
            try {
                // The expiry text must be a two-digit month followed by a two-digit year to match
                // the MMyy pattern.
                Date expiryDate = new SimpleDateFormat("MMyy").parse(expiry);
                // An existing record on the controller is overwritten in place; otherwise a new
                // one is created and stored on it.
                DateRecord record = controller.cardRecord;
                if (record == null) {
                    record = new DateRecord();
                    record.cardNumber = cardNumber;
                    record.cvc = cvc;
                    record.expiryDate = expiryDate;
                    controller.cardRecord = record;
                } else {
                    record.cardNumber = cardNumber;
                    record.cvc = cvc;
                    record.expiryDate = expiryDate;
                }
            } catch (ParseException e) {
                // A parse failure clears the controller's record, so dateRecord below becomes
                // null.
                controller.cardRecord = null;
            }
            dateRecord = controller.cardRecord;
        } else {
            dateRecord = null;
        }

        // cardToken has three outcomes: null when there is no tokenized-card fragment, the token
        // field text when saving is enabled, and an empty string when it is not.
        String cardToken = null;
        TokenizedCardFragment tokenizedCardFragment = (TokenizedCardFragment) activity.D().D("TAG_TOKENIZED_CARD_FRAGMENT");
        if (tokenizedCardFragment != null) {
            if (tokenizedCardFragment.state.saveEnabled) {
                cardToken = tokenizedCardFragment.tokenField.getText().toString();
            } else {
                cardToken = "";
            }
        }

        // This controller is the presenter's PaymentController field, because the
        // CardFieldController local was scoped to the form branch. Null values are passed on
        // unchanged.
        controller.submitPayment(merchantInfo, transactionInfo, dateRecord, cardToken);
    }

    @Override
    public final void deliverResult(ResultWrapper result) {
        // With a view attached, the result is handed to the dispatcher and posted; otherwise it
        // waits in pendingResult for attachView.
        if (view != null) {
            dispatcher.result = result;
            handler.post(dispatcher);
        } else {
            pendingResult = result;
        }
    }

    @Override
    public final void attachView(View view) {
        // The cast requires a PaymentView; attaching null leaves any pending result stored.
        this.view = (PaymentView) view;

        // A result that arrived while detached is posted now. pendingResult is cleared later, when
        // the dispatcher runs.
        final ResultWrapper result = pendingResult;
        if (result != null) {
            if (this.view != null) {
                dispatcher.result = result;
                handler.post(dispatcher);
            } else {
                pendingResult = result;
            }
        }
    }
}
