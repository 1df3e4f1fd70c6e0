package a9;

import Y2.PaymentPresenter;

/** Runs the interactor's registration of a wallet payment on its own thread. */
public final class PaymentRunnable implements Runnable {
    private final PaymentPresenter presenter;

    public PaymentRunnable(PaymentPresenter presenter, Boolean retry) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this runnable; this class hands no work elsewhere.
        presenter.registerWalletPayment();
    }
}
