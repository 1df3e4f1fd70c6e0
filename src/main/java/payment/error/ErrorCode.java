package payment.error;

/** Why a payment of the in-app payment module ended without success. */
public enum ErrorCode {
    /**
     * writeSerializable stores enum constants by name, so renaming one breaks reading older
     * parcels.
     */
    WALLET_APP_NOT_FOUND,
    VIPPS_ERROR,
    REQUEST_FAILED,
    UNKNOWN_TERMINAL_ERROR,
    UNIDENTIFIED_WEBVIEW_REDIRECT_URL,
    TERMINAL_VALIDATION_ERROR,
    TRANSACTION_INFO_NULL,
    THREE_D_SECURE_PAGE_NOT_FOUND,
    // pay: a failure of no known kind (app.payment.PaymentViewModel offers a card payment's retry on it)
    GENERIC_ERROR
}
