package app.payment.instructions

/** Marks the screen a payment's fragments report to (PaymentActivity). Callers only test for it. */
interface PaymentResultListener
