/*
 * View model for one invoice's payment screen: setIndex fixes the arrow id and pending index, and
 * the observe methods and finishPayment use them to reach that invoice's PaymentProcessor in the
 * shared PaymentRepository. finishPayment either starts processing, cancels, or records a failed
 * result, while removeInvoice disposes the invoice's running subscription and drops its processor
 * from the pending list. The repository is taken from the application's component in the
 * constructor, and every method that needs it throws if it was not set. setIndex should run first,
 * since finishPayment throws and removeInvoice does nothing while the arrow id is null.
 */
package app.payment;

import android.app.Application;

import app.analytics.AnalyticsUtil;
import app.checkout.PaymentProcessor;
import app.checkout.PaymentState;
import app.checkout.PaymentTransactionViewState;
import app.di.AppComponent;
import payment.error.ErrorCode;
import payment.error.PaymentError;
import app.login.viewmodel.BaseViewModel;
import payment.model.PaymentResult;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import app.settings2.PaymentRepository;
import app.settings2.PaymentStatusConsumer;
import java.util.Arrays;
import java.util.Collections;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.api.PaymentMethodType;
import com.jalviza.arrow.data.api.PaymentProcessingResponse;
import com.jalviza.arrow.util.CommonUtilsKt;
import com.jalviza.arrow.util.SchedulerProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentViewModel extends BaseViewModel {
    /**
     * Message id of this invoice's PaymentProcessor; null until setIndex is called.
     */
    public String arrowId;
    public final BehaviorSubject busy;
    public PaymentRepository paymentRepository;
    /**
     * Index handed to observeByArrowId; -1 until setIndex is called.
     */
    public int pendingIndex;

    public PaymentViewModel(Application application) {
        super(application);
        PostiApplication component;
        AppComponent appComponent;
        Intrinsics.checkNotNullParameter(application, "application");
        this.busy = BehaviorSubject.create();
        this.pendingIndex = -1;
        // Injected only when the application is a PostiApplication with a non-null component;
        // otherwise the field stays null and getPaymentRepository throws.
        if ((application instanceof PostiApplication) && (appComponent = (component = (PostiApplication) application).getAppComponent()) != null) {
            this.paymentRepository = (PaymentRepository) appComponent.paymentRepositoryProvider.get();
        }
    }

    public final PaymentRepository getPaymentRepository() {
        PaymentRepository paymentRepository = this.paymentRepository;
        if (paymentRepository != null) {
            return paymentRepository;
        }
        // Throws, so the return after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("paymentRepository");
        return null;
    }

    /**
     * z starts processing, z2 (when z is false) cancels, and otherwise result is recorded on a
     * PaymentTransactionViewState; nothing happens if no pending processor's message id equals the
     * arrow id.
     */
    public final void finishPayment(boolean z, PaymentResult result, boolean z2) {
        PaymentProcessor paymentProcessor;
        PaymentRepository paymentRepository = getPaymentRepository();
        String str = this.arrowId;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arrowId");
            paymentProcessor = null;
        } else {
            // Linear search of the pending list for the first processor whose message id equals
            // the arrow id; a list not yet emitted counts as no match.
            List list = (List) paymentRepository.pendingPayments.getValue();
            if (list == null) {
                paymentProcessor = null;
            } else {
                Iterator it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        paymentProcessor = null;
                        break;
                    }
                    Object next = it.next();
                    if (Intrinsics.areEqual(((PaymentProcessor) next).messageId, str)) {
                        paymentProcessor = (PaymentProcessor) next;
                        break;
                    }
                }
            }
        }
        PaymentProcessor paymentProcessor2 = paymentProcessor;
        if (paymentProcessor2 != null) {
            if (z) {
                // Processing runs on the IO scheduler and delivers on the main thread; errors are
                // only logged.
                Single scheduled = paymentProcessor2.processPayment().subscribeOn(SchedulerProvider.ioScheduler()).observeOn(AndroidSchedulers.mainThread());
                Disposable observer = scheduled.subscribe(new PaymentStatusConsumer(paymentRepository, paymentProcessor2, 1), error -> CommonUtilsKt.logError("finishPayment", (Throwable) error));
                // Kept under the arrow id so removeInvoice can find and dispose this subscription.
                paymentRepository.subscriptions.put(str, observer);
            } else if (z2) {
                // Cancelling is allowed only before processing starts: any state outside DEFAULT,
                // INIT_FAILED, INIT_ERROR and INITIALIZED throws IllegalStateException.
                if (!Arrays.asList(new PaymentState[]{PaymentState.DEFAULT, PaymentState.INIT_FAILED, PaymentState.INIT_ERROR, PaymentState.INITIALIZED}).contains(paymentProcessor2.getState())) {
                    throw new IllegalStateException("Check failed.".toString());
                }
                PaymentState paymentState = paymentProcessor2.getState();
                PaymentState paymentState2 = PaymentState.INITIALIZED;
                // Only a payment that finished initialising logs the cancelled-after-init event.
                if (paymentState == paymentState2) {
                    AnalyticsUtil analyticsUtil = paymentProcessor2.analyticsUtil;
                    if (analyticsUtil == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("analyticsUtil");
                        analyticsUtil = null;
                    }
                    analyticsUtil.logEvent("invoice_payment_cancelled_after_init", (Map) null);
                }
                paymentProcessor2.setState(PaymentState.USER_CANCELLED);
            } else if (paymentProcessor2 instanceof PaymentTransactionViewState) {
                PaymentTransactionViewState paymentTransactionViewState = (PaymentTransactionViewState) paymentProcessor2;
                PaymentError paymentError = result == null ? null : result.error;
                // Retry is offered only for a GENERIC_ERROR on a credit card payment; a null
                // result or null error makes it false.
                paymentTransactionViewState.retryable = (paymentError == null ? null : paymentError.code) == ErrorCode.GENERIC_ERROR && paymentProcessor2.paymentMethod.getType() == PaymentMethodType.CREDIT_CARD;
                paymentTransactionViewState.details = result;
                // A null or unsuccessful result sets the state to INIT_FAILED unless it is already
                // INIT_FAILED or INIT_ERROR, so an existing INIT_ERROR is kept.
                if (result == null || !result.success) {
                    PaymentState[] paymentStateArr = {PaymentState.INIT_FAILED, PaymentState.INIT_ERROR};
                    PaymentState paymentState3 = paymentStateArr[0];
                    if (!Arrays.asList(paymentStateArr).contains(paymentTransactionViewState.getState())) {
                        paymentTransactionViewState.setState(paymentState3);
                    }
                }
            }
            // The processing path stops here; the cancel and result paths go on to log
            // invoice_payment_end with success 0.
            if (z) {
                return;
            }
            Map mapOf = MapsKt.mapOf(new Pair("payment_method", "card"), new Pair("success", "0"));
            AnalyticsUtil analyticsUtil2 = paymentRepository.analytics;
            analyticsUtil2.logEvent("invoice_payment_end", mapOf);
        }
    }

    /**
     * Does nothing without an arrow id; otherwise stops the invoice's processing subscription and
     * republishes the pending list without processors whose message id matches.
     */
    public final void removeInvoice() {
        if (this.arrowId != null) {
            PaymentRepository paymentRepository = getPaymentRepository();
            String str = this.arrowId;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("arrowId");
                str = null;
            }
            String str2 = str;
            Disposable disposable = (Disposable) paymentRepository.subscriptions.remove(str2);
            if (disposable != null) {
                disposable.dispose();
            }
            BehaviorSubject booleanSetting = paymentRepository.pendingPayments;
            List value = (List) booleanSetting.getValue();
            if (value == null) {
                // A list not yet emitted is treated as empty, so an empty list is still published.
                value = Collections.emptyList();
            }
            Iterable iterable = (Iterable) value;
            ArrayList arrayList = new ArrayList();
            for (Object obj : iterable) {
                if (!Intrinsics.areEqual(((PaymentProcessor) obj).messageId, str2)) {
                    arrayList.add(obj);
                }
            }
            // A new list is emitted instead of editing the old one, so subscribers of
            // pendingPayments receive the reduced list.
            booleanSetting.onNext(arrayList);
        }
    }

    /** The invoice (arrow id) and the index of its payment this screen shows. */
    public final void setIndex(String arrowId, int index) {
        this.arrowId = arrowId;
        this.pendingIndex = index;
    }

    /** Where payments are started (the payment repository). */
    public final PaymentRepository paymentHandler() {
        return getPaymentRepository();
    }

    /** This invoice's payment each time its init or process step ends. */
    public final Observable<PaymentProcessor> observeNetsPayment() {
        // Variant 0 ignores the pending index and filters the response queue by arrow id; a null
        // arrow id throws.
        return (Observable<PaymentProcessor>) new ArrowPaymentMapper(this, 0).apply(new Pair(this.arrowId, this.pendingIndex));
    }

    /** True while this invoice's payment is initialising or processing. */
    public final Observable<Boolean> observePaymentState() {
        // Emits true while the state is INITIALIZING or PROCESSING and false otherwise; the second
        // map only narrows the type to Boolean.
        return getPaymentRepository().observeByArrowId(this.pendingIndex, this.arrowId).map(PaymentStatusMapper.IN_PROGRESS::apply).map(busy -> (Boolean) busy);
    }

    /** The result of this invoice's payment; completes empty when none is pending. */
    public final Observable<PaymentProcessingResponse> observeResult() {
        return (Observable<PaymentProcessingResponse>) new ArrowPaymentMapper(this, 1).apply(new Pair(this.arrowId, this.pendingIndex));
    }
}
