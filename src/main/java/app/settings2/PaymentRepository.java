package app.settings2;

import app.analytics.AnalyticsUtil;
import app.checkout.AccountManager;
import app.di.AppComponent;
import app.prefs.BundleStorage;

import com.jalviza.arrow.util.SchedulerProvider;
import com.jalviza.arrow.util.CommonUtilsKt;
import com.jalviza.arrow.data.api.PaymentMethod;
import com.jalviza.arrow.data.api.PaymentTransaction;

import app.checkout.PaymentFlowStep;
import app.checkout.PaymentState;
import app.checkout.PaymentTransactionViewState;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The payment repository: app/di/ClientProvidersFactory builds it from these five parts.
 * Its payment streams (pendingPayments, responseQueue, subscriptions) serve the payment screen
 * (app/payment/PaymentViewModel, ui/payment/PaymentActivity).
 */
public final class PaymentRepository {
    /**
     * The five collaborators are public and final. startPayment hands three of them to every
     * payment it creates.
     */
    public final AppComponent appComponent;
    public final AccountManager dataManager;
    public final BundleStorage preferencesHelper;
    public final SchedulerProvider schedulerProvider;
    public final AnalyticsUtil analytics;

    public PaymentRepository(AppComponent appComponent, AccountManager dataManager, BundleStorage preferencesHelper, SchedulerProvider schedulerProvider, AnalyticsUtil analytics) {
        this.appComponent = appComponent;
        this.dataManager = dataManager;
        this.preferencesHelper = preferencesHelper;
        this.schedulerProvider = schedulerProvider;
        this.analytics = analytics;
    }

    /** The payments started in this process (one per invoice / arrow id); each change is published as a new list. */
    public final BehaviorSubject<List<app.checkout.PaymentProcessor>> pendingPayments = BehaviorSubject.createDefault(Collections.emptyList());
    /** Each payment whose initialisation or processing step has ended (PaymentStatusConsumer). */
    public final PublishSubject<app.checkout.PaymentProcessor> responseQueue = PublishSubject.create();
    /** The running init/process subscription per arrow id. */
    public final Map<String, Disposable> subscriptions = new ConcurrentHashMap<>();

    /**
     * Starts one payment: initialises it with the back end (initPayment); a collector payment is
     * then processed at once (PaymentFlowStep), a card payment waits for the card screen's result.
     */
    public final void startPayment(PaymentTransaction transaction, PaymentMethod method) {
        PaymentTransactionViewState payment = new PaymentTransactionViewState(transaction, method);
        payment.dataManager = dataManager;
        payment.schedulerProvider = schedulerProvider;
        payment.analyticsUtil = analytics;
        List<app.checkout.PaymentProcessor> list = new ArrayList<>();
        // The list is rebuilt from the subject's current value rather than edited in place. Any
        // earlier payment with the same messageId is dropped, so each arrow id keeps one entry
        // from here.
        for (app.checkout.PaymentProcessor p : pendingPayments.getValue()) {
            if (!p.messageId.equals(payment.messageId)) list.add(p);
        }
        list.add(payment);
        // The initialisation is only assembled here. No work starts until the subscribe below.
        Single<?> started = payment.initPayment(false);
        if (method.isCollector()) {
            // Only collector payments chain processing onto the init. Card payments stop at the
            // init result.
            started = started.flatMap(state -> (Single<?>) new PaymentFlowStep(payment, 0).apply(state));
        }
        // The state is set before the list is published, so observers of the new list first see
        // INITIALIZING.
        payment.setState(PaymentState.INITIALIZING);
        pendingPayments.onNext(list);
        // An error is only logged. It publishes nothing on responseQueue, so listeners there never
        // hear of a failed payment.
        subscriptions.put(payment.messageId, started.subscribe(new PaymentStatusConsumer(this, payment, 0),
                error -> CommonUtilsKt.logError("startPayment", error)));
    }

    /**
     * The index-th payment of the arrow id, again on each change of its state; completes at once
     * when no such payment is (or stays) pending.
     */
    public final Observable<app.checkout.PaymentProcessor> observeByArrowId(int index, String arrowId) {
        // Emits the payment again on each of its states. It completes once the index is negative
        // or beyond the matches, for example index 1 with one match.
        return pendingPayments.map(list -> {
                    List<app.checkout.PaymentProcessor> found = new ArrayList<>();
                    for (app.checkout.PaymentProcessor p : list) if (p.messageId.equals(arrowId)) found.add(p);
                    return found;
                })
                .takeWhile(found -> index >= 0 && found.size() > index)
                .map(found -> found.get(index))
                .distinctUntilChanged()
                .switchMap(p -> p.states.map(state -> p));
    }
}
