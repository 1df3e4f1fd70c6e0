package app.mfa;

/** The PIN change request's state (gap, values from its callers: MfaPinViewModel, ErrorConsumer, MfaTaskRunnable). */
public enum PinChangeState { IDLE, LOADING, ERROR, OLD_PIN_ERROR }
