package app.payment;

import android.app.Application;

import app.analytics.AnalyticsUtil;
import app.checkout.PaymentProcessor;
import app.checkout.PaymentState;
import app.checkout.PaymentTransactionViewState;
import app.common.PaymentStateEvent;
import app.di.AppComponent;
import app.errors.ErrorCode;
import app.errors.PaymentError;
import app.login.viewmodel.BaseViewModel;
import app.results.PaymentResult;
import app.rx.CallbackObserver;
import app.rx.Disposable;
import app.rx.RxHandlers;
import app.rx.Schedulers;
import app.rx.Single;
import app.settings.BooleanSetting;
import app.settings2.PaymentStatusConsumer;
import app.util.EmptyLists;
import app.util.ListUtils;
import app.util.MapUtils;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.api.PaymentMethodType;
import com.jalviza.arrow.util.SchedulerProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentViewModel extends BaseViewModel {
    public String arrowId;
    public final BooleanSetting busy;
    public app.settings2.PaymentProcessor paymentRepository;
    /**
     * Starts at -1.
     */
    public int pendingIndex;

    public PaymentViewModel(Application application) {
        super(application);
        PostiApplication component;
        AppComponent appComponent;
        Intrinsics.checkNotNullParameter(application, "application");
        this.busy = BooleanSetting.create();
        this.pendingIndex = -1;
        // paymentRepository is filled only when the application is a PostiApplication whose
        // component is set; otherwise getPaymentRepository throws.
        if ((application instanceof PostiApplication) && (appComponent = (component = (PostiApplication) application).component) != null) {
            this.paymentRepository = (app.settings2.PaymentProcessor) appComponent.paymentRepositoryProvider.get();
        }
    }

    public final app.settings2.PaymentProcessor getPaymentRepository() {
        app.settings2.PaymentProcessor paymentProcessor = this.paymentRepository;
        if (paymentProcessor != null) {
            return paymentProcessor;
        }
        Intrinsics.throwUninitializedPropertyAccessException("paymentRepository");
        return null;
    }

    /**
     * The first flag starts processing, the second cancels, and with neither the result is
     * recorded on a transaction view state; they are checked in that order.
     */
    public final void finishPayment(boolean z, PaymentResult result, boolean z2) {
        PaymentProcessor paymentProcessor;
        app.settings2.PaymentProcessor paymentRepository = getPaymentRepository();
        String str = this.arrowId;
        // arrowId must be set before this call, or an uninitialized-property exception is thrown.
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arrowId");
            paymentProcessor = null;
        } else {
            // Finds the pending payment whose messageId equals arrowId; if none matches, the
            // method does nothing.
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
                Single scheduled = paymentProcessor2.processPayment().subscribeOn(SchedulerProvider.io()).observeOn(Schedulers.mainThread());
                CallbackObserver observer = new CallbackObserver(1, new PaymentStatusConsumer(paymentRepository, paymentProcessor2, 1), RxHandlers.DEFAULT_ERROR);
                scheduled.subscribe(observer);
                // The subscription is kept under the arrow id so removeInvoice can dispose it
                // later.
                paymentRepository.subscriptions.put(str, observer);
            } else if (z2) {
                // Cancelling is allowed only before processing starts; any other state throws.
                if (!ListUtils.listOf(new PaymentState[]{PaymentState.DEFAULT, PaymentState.INIT_FAILED, PaymentState.INIT_ERROR, PaymentState.INITIALIZED}).contains(paymentProcessor2.state)) {
                    throw new IllegalStateException("Check failed.".toString());
                }
                PaymentState paymentState = paymentProcessor2.state;
                PaymentState paymentState2 = PaymentState.INITIALIZED;
                // The post-init cancellation event is logged only when initialization had already
                // completed.
                if (paymentState == paymentState2) {
                    AnalyticsUtil analyticsUtil = paymentProcessor2.analyticsUtil;
                    if (analyticsUtil == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("analyticsUtil");
                        analyticsUtil = null;
                    }
                    analyticsUtil.logEvent("invoice_payment_cancelled_after_init", null);
                }
                paymentProcessor2.setStatus(PaymentState.USER_CANCELLED);
            } else if (paymentProcessor2 instanceof PaymentTransactionViewState) {
                PaymentTransactionViewState paymentTransactionViewState = (PaymentTransactionViewState) paymentProcessor2;
                PaymentError paymentError = result == null ? null : result.error;
                // Retry is offered only for a generic error on a credit card payment.
                paymentTransactionViewState.retryable = (paymentError == null ? null : paymentError.code) == ErrorCode.GENERIC_ERROR && paymentProcessor2.paymentMethod.getType() == PaymentMethodType.CREDIT_CARD;
                paymentTransactionViewState.details = result;
                // A missing or unsuccessful result moves the state to INIT_FAILED unless it is
                // already INIT_FAILED or INIT_ERROR.
                if (result == null || !result.success) {
                    PaymentState[] paymentStateArr = {PaymentState.INIT_FAILED, PaymentState.INIT_ERROR};
                    PaymentState paymentState3 = paymentStateArr[0];
                    if (!ListUtils.listOf(paymentStateArr).contains(paymentTransactionViewState.state)) {
                        paymentTransactionViewState.setStatus(paymentState3);
                    }
                }
            }
            // The end event is not logged while processing is still running; it is logged after a
            // cancel or a recorded result.
            if (z) {
                return;
            }
            Map mapOf = MapUtils.mapOf(new PaymentStateEvent("payment_method", "card"), new PaymentStateEvent("success", "0"));
            AnalyticsUtil analyticsUtil2 = paymentRepository.analytics;
            analyticsUtil2.logEvent("invoice_payment_end", mapOf);
        }
    }

    /**
     * Does nothing when no arrow id is set.
     */
    public final void removeInvoice() {
        if (this.arrowId != null) {
            app.settings2.PaymentProcessor paymentRepository = getPaymentRepository();
            String str = this.arrowId;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("arrowId");
                str = null;
            }
            String str2 = str;
            // Disposes any running processing subscription before dropping the payment, so its
            // callbacks no longer act on it.
            Disposable disposable = (Disposable) paymentRepository.subscriptions.remove(str2);
            if (disposable != null) {
                disposable.dispose();
            }
            BooleanSetting booleanSetting = paymentRepository.pendingPayments;
            List value = (List) booleanSetting.getValue();
            if (value == null) {
                // A null pending list is treated as empty, which publishes an empty list.
                value = EmptyLists.EMPTY;
            }
            Iterable iterable = (Iterable) value;
            ArrayList arrayList = new ArrayList();
            for (Object obj : iterable) {
                if (!Intrinsics.areEqual(((PaymentProcessor) obj).messageId, str2)) {
                    arrayList.add(obj);
                }
            }
            // Publishes a new list without the matching payments rather than changing the current
            // one.
            booleanSetting.onNext(arrayList);
        }
    }
}
