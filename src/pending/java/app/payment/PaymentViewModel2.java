package app.payment;

import app.coroutine.SourceSwitcher;
import app.login.viewmodel.BaseViewModel;
import app.mfa.ActivationCallback;
import app.mfa.SourceObserver;

import E9.t;

import android.app.Application;

import androidx.lifecycle.A_2;
import androidx.lifecycle.B_2;
import androidx.lifecycle.Q_2;
import androidx.lifecycle.y_2;

/**
 * Exposes payment screen texts as live data derived from the current state machine, each updated
 * whenever that machine or its state changes.
 */
public final class PaymentViewModel2 extends BaseViewModel {
    public final B_2 messages = new B_2();
    public final B_2 errors = new B_2();
    public final B_2 loading = new B_2();
    /**
     * The language is read once at construction, so a later settings change does not affect texts
     * of this instance.
     */
    public final String language = getApp().getSettings().getLanguage();
    public final B_2 stateMachineLiveData = new B_2();
    public final A_2 titleText;
    public final A_2 bodyText;
    public final A_2 buttonText;
    public final A_2 statusMessage;
    public final A_2 statusDetail;
    public final A_2 actionLabel;
    public final A_2 resultMessage;
    public final A_2 helpText;
    public final A_2 footerText;
    public final A_2 iconText;
    public final A_2 headline;
    public final A_2 subtitle;
    public final A_2 retryLabel;
    public final A_2 receiptText;
    public final A_2 statusLiveData;

    public PaymentViewModel2(Application application) {
        super(application);
        // switch the mediator over to the live data of the current state machine
        PaymentStateMapper paymentStateMapper = PaymentStateMapper.MACHINE_WITH_STATE_LIVE;
        A_2 mediator = new A_2();
        t currentSource = new t();
        // Seed the mediator only when a state machine is already set and its state live data
        // already has a value; otherwise the mediator stays unset until the first emission.
        Object currentValue = this.stateMachineLiveData.e;
        Object notSet = y_2.k;
        if (currentValue != notSet) {
            y_2 initialLiveData = (y_2) paymentStateMapper.invoke(this.stateMachineLiveData.d());
            if (initialLiveData.e != notSet) {
                mediator.j(initialLiveData.d());
            }
        }
        SourceSwitcher sourceSwitcher = new SourceSwitcher(currentSource, mediator);
        // Each new state machine causes the switcher to swap the mediator's source, so all derived
        // values follow the latest machine only.
        mediator.l(this.stateMachineLiveData, new SourceObserver(19, sourceSwitcher));
        this.titleText = Q_2.h(mediator, PaymentStateMapper.IS_PROCESSED_SUCCESS);
        this.bodyText = Q_2.h(mediator, PaymentStateMapper.IS_ERROR_STATE);
        this.buttonText = Q_2.h(mediator, PaymentStateMapper.IS_PROCESSED_OR_IN_REVIEW);
        // Status message, detail and receipt text derive from this mapped state, not from the raw
        // machine.
        this.statusLiveData = Q_2.h(mediator, PaymentStateMapper.MAPPED_STATE);
        this.statusMessage = Q_2.h(this.statusLiveData, new PaymentTextMapper(this, 2));
        this.statusDetail = Q_2.h(this.statusLiveData, new PaymentTextMapper(this, 3));
        // The result is not kept; the mapping is created with no observer holding it here.
        Q_2.h(mediator, PaymentStateMapper.NEEDS_AUTO_RETRY);
        // Reference, amount, subtitle and retry label share this status source rather than the
        // mediator.
        A_2 statusSource = Q_2.h(mediator, PaymentStateMapper.STATUS_SOURCE);
        this.actionLabel = Q_2.h(statusSource, PaymentStateMapper.PAYMENT_REFERENCE_TEXT);
        this.resultMessage = Q_2.h(mediator, new PaymentTextMapper(this, 4));
        this.helpText = Q_2.h(mediator, PaymentStateMapper.STATUS_ICON_RES);
        this.footerText = Q_2.h(mediator, PaymentStateMapper.PROCESSED_MESSAGE);
        this.iconText = Q_2.h(statusSource, PaymentStateMapper.PAID_AMOUNT_TEXT);
        this.headline = Q_2.h(mediator, new PaymentTextMapper(this, 0));
        this.subtitle = Q_2.h(statusSource, new PaymentTextMapper(this, 1));
        this.retryLabel = Q_2.h(statusSource, new ActivationCallback(application, 20));
        this.receiptText = Q_2.h(this.statusLiveData, PaymentStateMapper.STATUS_TO_UI_STATE);
    }
}
