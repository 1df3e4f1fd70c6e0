package app.payment.instructions

/** Marks the screen a payment's fragments report to (PaymentActivity). A gap: callers only test for it. */
interface PaymentResultListener
