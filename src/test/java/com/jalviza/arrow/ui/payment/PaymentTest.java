package com.jalviza.arrow.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.di.DaggerAppComponent;
import app.payment.instructions.PaymentResultExtra;
import app.session.TokenStore;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.R;
import com.jalviza.arrow.data.api.PaymentMethod;
import com.jalviza.arrow.data.api.PaymentMethodType;
import com.jalviza.arrow.data.api.PaymentTransaction;
import com.jalviza.arrow.data.api.PaymentTransactionStatus;
import com.jalviza.arrow.ui.mainframe.MainFrameTest;

import config.BackendConfig;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.AppBackend;

/** Paying an invoice: PaymentActivity from the start intent the main frame sends (TRANSACTION, METHOD) to its result. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    static final String SSN = "131052-308T";
    private static AppBackend backend;

    @BeforeClass
    public static void start() throws Exception {
        backend = new AppBackend();
        BackendConfig.graphqlBaseUrl = backend.url();
    }

    @AfterClass
    public static void stop() {
        backend.close();
    }

    @Test
    public void acceptedCollectorPaymentReturnsPaid() throws Exception {
        backend.invoicePayments.accept();
        PaymentActivity activity = open(transaction(101, SSN), method(PaymentMethodType.COLLECTOR_CREDIT));
        assertEquals("Payment successful", closeWhenDone(activity));

        PaymentResultExtra result = result(activity, Activity.RESULT_OK);
        assertEquals("101", result.getArrowId());
        assertEquals(PaymentTransactionStatus.SUCCESSFUL, result.getResponse().getPaymentStatus());
        assertEquals(Integer.valueOf(2590), result.getResponse().getPaidAmount());
        assertEquals(SSN, backend.invoicePayments.initiated.get(backend.invoicePayments.initiated.size() - 1).get("CollectorSsn").getAsString());
    }

    @Test
    public void declinedCollectorPaymentReturnsCancelledWithTheMessage() throws Exception {
        backend.invoicePayments.decline();
        PaymentActivity activity = open(transaction(102, SSN), method(PaymentMethodType.COLLECTOR_CREDIT));
        assertEquals("Payment declined\nMaksu hylättiin.", closeWhenDone(activity));

        PaymentResultExtra result = result(activity, Activity.RESULT_CANCELED);
        assertEquals(PaymentTransactionStatus.FAILED, result.getResponse().getPaymentStatus());
    }

    /** A card payment opens the card screen (Pia SDK) once the back end registered it; cancelling there ends it. */
    @Test
    public void cardPaymentCancelledOnTheCardScreen() throws Exception {
        backend.invoicePayments.accept();
        PaymentActivity activity = open(transaction(103, null), method(PaymentMethodType.CREDIT_CARD));
        ShadowActivity shadow = shadowOf(activity);
        MainFrameTest.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult card = shadow.getNextStartedActivityForResult();
        assertEquals(PaymentActivity.CO_PAY_REQUEST_CODE, card.requestCode);
        assertEquals("eu.quamera.pia.ui.main.PiaActivity", card.intent.getComponent().getClassName());

        shadow.receiveResult(card.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(PaymentTransactionStatus.CANCELLED, result(activity, Activity.RESULT_CANCELED).getResponse().getPaymentStatus());
    }

    /** The card screen's success is checked with the back end, which has the last word (here: declined). */
    @Test
    public void cardPaymentIsProcessedAfterTheCardScreen() throws Exception {
        backend.invoicePayments.decline();
        PaymentActivity activity = open(transaction(104, null), method(PaymentMethodType.CREDIT_CARD));
        ShadowActivity shadow = shadowOf(activity);
        MainFrameTest.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent card = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(card, Activity.RESULT_OK, new Intent().putExtra("BUNDLE_COMPLETE_RESULT", new payment.model.PaymentResult(true)));
        assertEquals("Payment declined\nMaksu hylättiin.", closeWhenDone(activity));
        assertEquals(PaymentTransactionStatus.FAILED, result(activity, Activity.RESULT_CANCELED).getResponse().getPaymentStatus());
    }

    static PaymentTransaction transaction(int messageId, String ssn) {
        return new PaymentTransaction("FI2112345600000785", "Posti Oy", 2590, "2026-12-31", null, messageId,
                "method-1", "RF18539007547034", false, ssn, false);
    }

    static PaymentMethod method(PaymentMethodType type) {
        return new PaymentMethod("method-1", null, Collections.emptyList(), Collections.emptyList(), type, null, false);
    }

    /** Signed in, online, then PaymentActivity from its start intent. */
    static PaymentActivity open(PaymentTransaction transaction, PaymentMethod method) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return open(new Intent(app, PaymentActivity.class).putExtra("TRANSACTION", transaction).putExtra("METHOD", method));
    }

    static PaymentActivity open(Intent intent) throws Exception {
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        DaggerAppComponent graph = (DaggerAppComponent) ((PostiApplication) app).getAppComponent();
        ((TokenStore) graph.tokenStoreProvider.get()).saveTokens("id-token-1", "refresh-1", "", null);
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    /** Waits until the payment has ended, then presses the close button; returns the status shown. */
    static String closeWhenDone(PaymentActivity activity) throws Exception {
        View close = activity.findViewById(R.id.payment_close);
        MainFrameTest.waitFor(() -> close.getVisibility() == View.VISIBLE);
        String shown = ((TextView) activity.findViewById(R.id.payment_status)).getText().toString();
        close.performClick();
        assertTrue(activity.isFinishing());
        return shown;
    }

    static PaymentResultExtra result(Activity activity, int code) {
        assertEquals(code, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("RESULT");
    }
}
