package app.payment;

import app.login.viewmodel.BaseViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jalviza.arrow.data.api.PaymentMethodType;
import com.jalviza.arrow.data.api.PaymentProcessingResponse;
import com.jalviza.arrow.data.api.ResponseModelsKtKt;

/**
 * Exposes payment screen texts as live data derived from the current state machine, each updated
 * whenever that machine or its state changes.
 */
public final class PaymentStatusViewModel extends BaseViewModel {
    public final MutableLiveData messages = new MutableLiveData();
    public final MutableLiveData errors = new MutableLiveData();
    public final MutableLiveData loading = new MutableLiveData();
    /**
     * The language is read once at construction, so a later settings change does not affect texts
     * of this instance.
     */
    public final String language = theApplication.getPreferenceHelper().getApplicationLanguage();
    public final MutableLiveData stateMachineLiveData = new MutableLiveData();
    public final LiveData titleText;
    public final LiveData bodyText;
    public final LiveData buttonText;
    public final LiveData statusMessage;
    public final LiveData statusDetail;
    public final LiveData actionLabel;
    public final LiveData resultMessage;
    public final LiveData helpText;
    public final LiveData footerText;
    public final LiveData iconText;
    public final LiveData headline;
    public final LiveData subtitle;
    public final LiveData retryLabel;
    public final LiveData receiptText;
    public final LiveData statusLiveData;

    public PaymentStatusViewModel(Application application) {
        super(application);
        // switch the mediator over to the live data of the current state machine
        Function1 paymentStateMapper = PaymentStateMapper.MACHINE_WITH_STATE_LIVE;
        MediatorLiveData mediator = new MediatorLiveData();
        Ref.ObjectRef<LiveData> currentSource = new Ref.ObjectRef<>();
        // Seed the mediator only when a state machine is already set and its state live data
        // already has a value; otherwise the mediator stays unset until the first emission.
        if (this.stateMachineLiveData.isInitialized()) {
            LiveData initialLiveData = (LiveData) paymentStateMapper.invoke(this.stateMachineLiveData.getValue());
            if (initialLiveData.isInitialized()) {
                mediator.setValue(initialLiveData.getValue());
            }
        }
        // SourceSwitcher (a switchMap step) in place: follow the new machine's live data.
        Function1<Object, kotlin.Unit> sourceSwitcher = machine -> {
            LiveData newSource = (LiveData) paymentStateMapper.invoke(machine);
            if (currentSource.element != newSource) {
                if (currentSource.element != null) mediator.removeSource(currentSource.element);
                currentSource.element = newSource;
                mediator.addSource(newSource, mediator::setValue);
            }
            return kotlin.Unit.INSTANCE;
        };
        // Each new state machine causes the switcher to swap the mediator's source, so all derived
        // values follow the latest machine only.
        mediator.addSource(this.stateMachineLiveData, sourceSwitcher::invoke);
        this.titleText = Transformations.map(mediator, PaymentStateMapper.IS_PROCESSED_SUCCESS);
        this.bodyText = Transformations.map(mediator, PaymentStateMapper.IS_ERROR_STATE);
        this.buttonText = Transformations.map(mediator, PaymentStateMapper.IS_PROCESSED_OR_IN_REVIEW);
        // Status message, detail and receipt text derive from this mapped state, not from the raw
        // machine.
        this.statusLiveData = Transformations.map(mediator, PaymentStateMapper.MAPPED_STATE);
        this.statusMessage = Transformations.map(this.statusLiveData, new PaymentTextMapper(this, 2));
        this.statusDetail = Transformations.map(this.statusLiveData, new PaymentTextMapper(this, 3));
        // The result is not kept; the mapping is created with no observer holding it here.
        Transformations.map(mediator, PaymentStateMapper.NEEDS_AUTO_RETRY);
        // Reference, amount, subtitle and retry label share this status source rather than the
        // mediator.
        LiveData statusSource = Transformations.map(mediator, PaymentStateMapper.PROCESSED_PAYMENT_VALUE);
        this.actionLabel = Transformations.map(statusSource, PaymentStateMapper.PAYMENT_REFERENCE_TEXT);
        this.resultMessage = Transformations.map(mediator, new PaymentTextMapper(this, 4));
        this.helpText = Transformations.map(mediator, PaymentStateMapper.STATUS_ICON_RES);
        this.footerText = Transformations.map(mediator, PaymentStateMapper.PROCESSED_MESSAGE);
        this.iconText = Transformations.map(statusSource, PaymentStateMapper.PAID_AMOUNT_TEXT);
        this.headline = Transformations.map(mediator, new PaymentTextMapper(this, 0));
        this.subtitle = Transformations.map(statusSource, new PaymentTextMapper(this, 1));
        // ActivationCallback(application, 20) in place: a saved card's logo.
        this.retryLabel = Transformations.map(statusSource, (Function1<PaymentProcessingResponse, Object>) response ->
            response != null && response.getPaymentMethod() != null && response.getPaymentMethod().getType() == PaymentMethodType.USER_CARD
                ? application.getDrawable(ResponseModelsKtKt.getLogo(response.getPaymentMethod().getCard())) : null);
        this.receiptText = Transformations.map(this.statusLiveData, PaymentStateMapper.STATUS_TO_UI_STATE);
    }
}
