/*
 * Callbacks the presenter implements: one receives transaction info to start a payment, and the
 * other receives the outcome.
 */
package payment;

import app.wrapper.ResultWrapper;

import payment.model.TransactionInfo;

public interface ProcessListener {

    void deliverResponse(TransactionInfo transactionInfo);

    void deliverResult(ResultWrapper resultWrapper);
}
