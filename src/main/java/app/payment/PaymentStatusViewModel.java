/*
 * Drives a payment status screen. It holds the current payment state machine in
 * stateMachineLiveData and keeps a MediatorLiveData following whichever LiveData that machine
 * exposes. Every screen value is mapped from one of three things: that mediator, a MappedStatus
 * derived from it, or the processed payment response taken from it. Texts come from
 * PaymentTextMapper, where a kind number picks the text, using this view model's strings and the
 * language read once at construction.
 */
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

public final class PaymentStatusViewModel extends BaseViewModel {
    public final MutableLiveData messages = new MutableLiveData();
    public final MutableLiveData errors = new MutableLiveData();
    public final MutableLiveData loading = new MutableLiveData();
    /**
     * Read once, when the object is built, so a language change in preferences afterwards is not
     * seen by any mapper that reads this field.
     */
    public final String language = theApplication.getPreferenceHelper().getApplicationLanguage();
    public final MutableLiveData stateMachineLiveData = new MutableLiveData();
    public final LiveData isSuccess;
    public final LiveData isError;
    public final LiveData showDetails;
    public final LiveData primaryButtonText;
    public final LiveData secondaryButtonText;
    public final LiveData referenceText;
    public final LiveData statusText;
    public final LiveData statusColor;
    public final LiveData dateText;
    public final LiveData amountText;
    public final LiveData descriptionText;
    public final LiveData paymentMethodText;
    public final LiveData cardLogo;
    public final LiveData statusAnimation;
    public final LiveData statusLiveData;

    public PaymentStatusViewModel(Application application) {
        super(application);
        // switch the mediator over to the live data of the current state machine
        Function1 paymentStateMapper = PaymentStateMapper.MACHINE_WITH_STATE_LIVE;
        MediatorLiveData mediator = new MediatorLiveData();
        Ref.ObjectRef<LiveData> currentSource = new Ref.ObjectRef<>();
        // Seeds the mediator only when a machine is already set and its own live data already
        // holds a value; otherwise the mediator stays empty until the first emission.
        if (this.stateMachineLiveData.isInitialized()) {
            LiveData initialLiveData = (LiveData) paymentStateMapper.invoke(this.stateMachineLiveData.getValue());
            if (initialLiveData.isInitialized()) {
                mediator.setValue(initialLiveData.getValue());
            }
        }
        // SourceSwitcher (a switchMap step) in place: follow the new machine's live data.
        Function1<Object, kotlin.Unit> sourceSwitcher = machine -> {
            LiveData newSource = (LiveData) paymentStateMapper.invoke(machine);
            // Swaps sources only when the machine yields a different LiveData. The old source is
            // removed first, so an earlier machine's states stop reaching the mediator. Re-adding
            // the same source with a new observer would make MediatorLiveData throw.
            if (currentSource.element != newSource) {
                if (currentSource.element != null) mediator.removeSource(currentSource.element);
                currentSource.element = newSource;
                mediator.addSource(newSource, mediator::setValue);
            }
            return kotlin.Unit.INSTANCE;
        };
        // The maps below are lazy: the mediator, and through it this source, is observed only
        // while some derived LiveData has an active observer.
        mediator.addSource(this.stateMachineLiveData, sourceSwitcher::invoke);
        this.isSuccess = Transformations.map(mediator, PaymentStateMapper.IS_PROCESSED_SUCCESS);
        this.isError = Transformations.map(mediator, PaymentStateMapper.IS_ERROR_STATE);
        this.showDetails = Transformations.map(mediator, PaymentStateMapper.IS_PROCESSED_OR_IN_REVIEW);
        // The button texts and the status animation derive from this mapped state, not from the raw
        // machine.
        this.statusLiveData = Transformations.map(mediator, PaymentStateMapper.MAPPED_STATE);
        // Kind 2 turns the MappedStatus into the primary button text and kind 3 into the secondary
        // one, so both buttons change together with the mapped status.
        this.primaryButtonText = Transformations.map(this.statusLiveData, new PaymentTextMapper(this, 2));
        this.secondaryButtonText = Transformations.map(this.statusLiveData, new PaymentTextMapper(this, 3));
        Transformations.map(mediator, PaymentStateMapper.NEEDS_AUTO_RETRY);
        // Reference, amount, payment method and card logo share this status source rather than the
        // mediator.
        LiveData statusSource = Transformations.map(mediator, PaymentStateMapper.PROCESSED_PAYMENT_VALUE);
        this.referenceText = Transformations.map(statusSource, PaymentStateMapper.PAYMENT_REFERENCE_TEXT);
        // Kind 4 has no case of its own in PaymentTextMapper, so it takes that mapper's default
        // branch: a status label read from the machine's state and transaction status.
        this.statusText = Transformations.map(mediator, new PaymentTextMapper(this, 4));
        this.statusColor = Transformations.map(mediator, PaymentStateMapper.STATUS_ICON_RES);
        this.dateText = Transformations.map(mediator, PaymentStateMapper.PROCESSED_MESSAGE);
        this.amountText = Transformations.map(statusSource, PaymentStateMapper.PAID_AMOUNT_TEXT);
        // Kind 0 builds the longer description from the machine, including localized error lines.
        // Kind 1 below builds the payment method label from the processed response.
        this.descriptionText = Transformations.map(mediator, new PaymentTextMapper(this, 0));
        this.paymentMethodText = Transformations.map(statusSource, new PaymentTextMapper(this, 1));
        // ActivationCallback(application, 20) in place: a saved card's logo.
        this.cardLogo = Transformations.map(statusSource, (Function1<PaymentProcessingResponse, Object>) response ->
            response != null && response.getPaymentMethod() != null && response.getPaymentMethod().getType() == PaymentMethodType.USER_CARD
                ? application.getDrawable(ResponseModelsKtKt.getLogo(response.getPaymentMethod().getCard())) : null);
        this.statusAnimation = Transformations.map(this.statusLiveData, PaymentStateMapper.STATUS_TO_UI_STATE);
    }
}
