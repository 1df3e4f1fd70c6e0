package app.mfa;

/** The PIN change request's state (values from its callers: MfaPinViewModel, ErrorConsumer, MfaOperationResultHandler, MfaTaskRunnable). */
public enum PinChangeState { IDLE, LOADING, SUCCESS, OLD_PIN_SUCCESS, ERROR, OLD_PIN_ERROR }
