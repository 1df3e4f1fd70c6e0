/*
 * Extends PaymentProcessor with view-side data: a retryable flag, an optional PaymentResult, and a
 * lookup that turns that result's error code into one int for the status text.
 */
package app.checkout;

import payment.error.ErrorCode;
import payment.error.PaymentError;
import payment.model.PaymentResult;

import com.jalviza.arrow.R;
import com.jalviza.arrow.data.api.PaymentMethod;
import com.jalviza.arrow.data.api.PaymentTransaction;

import java.util.List;

public final class PaymentTransactionViewState extends PaymentProcessor {
    /**
     * Neither field is set by the constructor; details stays null until assigned, and while it is
     * null getPaymentStatusTextRes returns its default.
     */
    public boolean retryable;
    public PaymentResult details;
    @Override
    public final List getErrorDescription() {
        return super.getErrorDescription();
    }
    /**
     * Returns the default case's value when details, its error or the error code is null, or when
     * the code maps to label 0. For example, an ErrorCode at ordinal 2 looks up label 2 and
     * returns R.string.payment_status_error, while ordinal 3 looks up 0 and falls to the default.
     */
    public final int getPaymentStatusTextRes() {
        PaymentError paymentError;
        ErrorCode errorCode;
        int i;
        PaymentResult paymentResult = this.details;
        if (paymentResult != null && (paymentError = paymentResult.error) != null) {
            errorCode = paymentError.code;
        } else {
            errorCode = null;
        }
        switch (errorCode == null ? -1 : PaymentMethodTextMap.$SwitchMap$app$errors$ErrorCode[errorCode.ordinal()]) {
            case 1:
                i = 2131951968;
                break;
            case 2:
                i = R.string.payment_status_error;
                break;
            case 3:
                i = 2131951970;
                break;
            case 4:
                i = 2131951978;
                break;
            case 5:
                i = 2131951971;
                break;
            case 6:
                i = 2131951979;
                break;
            case 7:
                i = 2131951980;
                break;
            case 8:
                i = 2131951969;
                break;
            case 9:
                i = 2131951973;
                break;
            case 10:
                i = 2131951977;
                break;
            case 11:
                i = 2131951981;
                break;
            case 12:
                i = 2131951976;
                break;
            case 13:
                i = 2131951972;
                break;
            case 14:
                i = 2131951975;
                break;
            default:
                i = 2131951967;
                break;
        }
        return i;
    }
    public PaymentTransactionViewState(PaymentTransaction paymentTransaction, PaymentMethod paymentMethod) {
        super(paymentTransaction, paymentMethod);
    }
}
