/*
 * Drives the collector credit path. CollectorBridgeActivity starts CollectorActivity for a result,
 * the test builds that screen from the captured intent and acts on it, then hands its result back
 * to the bridge. Depending on that result, the bridge either starts PaymentActivity with the
 * collected identity code or finishes without starting anything. A local app back end serves the
 * GraphQL calls, and the payment itself is finished with PaymentTest's helpers, which also build
 * the transaction and method.
 */
package com.jalviza.arrow.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.jalviza.arrow.data.api.PaymentMethodType;
import com.jalviza.arrow.data.api.PaymentTransaction;
import com.jalviza.arrow.ui.collector.CollectorActivity;

import config.BackendConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import pages.CollectorPage;
import standin.AppBackend;

/** The collector flow: CollectorBridgeActivity → CollectorActivity (terms, identity code) → PaymentActivity. */
@RunWith(RobolectricTestRunner.class)
public class CollectorFlowTest {
    private static AppBackend backend;

    /**
     * The back end's URL goes into BackendConfig before any activity is built.
     */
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
    public void agreedWithIdentityCodeGoesOnToPayment() throws Exception {
        // Invoice payments are set to be accepted, so the payment reached at the end succeeds.
        backend.invoicePayments.accept();
        CollectorBridgeActivity bridge = openBridge(201);
        // The bridge starts the terms screen for a result; the intent is kept so the result can be
        // delivered against it later.
        ShadowActivity.IntentForResult collector = shadowOf(bridge).getNextStartedActivityForResult();
        CollectorActivity terms = Robolectric.buildActivity(CollectorActivity.class, collector.intent).setup().get();
        // Next moves on to the page holding the identity code field, the agreement box and its
        // button.
        terms.binding.nextButton.performClick();
        CollectorPage page = terms.binding.page;
        page.inputField.getEditField().setText("131052-307t");
        // Two codes differing in one character: the first shows the error text and the second
        // clears it, so the field checks each change.
        assertEquals("Check the personal identity code", page.inputField.binding.error.getText().toString());
        page.inputField.getEditField().setText("131052-308t");
        assertEquals("", page.inputField.binding.error.getText().toString());
        // A valid code alone keeps the button disabled; only checking the agreement enables it.
        assertFalse(page.button.isEnabled());
        page.agreeBox.setChecked(true);
        assertTrue(page.button.isEnabled());
        page.button.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());

        // The terms screen's result, carrying the code, is delivered to the bridge, and the idle
        // lets the bridge act on it.
        shadowOf(bridge).receiveResult(collector.intent, Activity.RESULT_OK, shadowOf(terms).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bridge.isFinishing());
        Intent payment = shadowOf(bridge).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The code typed with a lowercase letter arrives equal to SSN, which ends in uppercase.
        assertEquals(PaymentTest.SSN, ((PaymentTransaction) payment.getParcelableExtra("TRANSACTION")).getCollectorSsn());

        // The started payment intent is run through PaymentActivity up to its Close button.
        assertEquals("Payment successful", PaymentTest.closeWhenDone(PaymentTest.open(payment)));
    }

    @Test
    public void notAgreedLeavesTheFlow() {
        CollectorBridgeActivity bridge = openBridge(202);
        ShadowActivity.IntentForResult collector = shadowOf(bridge).getNextStartedActivityForResult();
        // Emptying the bridge's queue means the later assertNull sees only starts made after the
        // result.
        shadowOf(bridge).clearNextStartedActivities();
        CollectorActivity terms = Robolectric.buildActivity(CollectorActivity.class, collector.intent).setup().get();
        terms.binding.nextButton.performClick();
        terms.binding.page.stateText.performClick();
        // stateText toggles the terms text; after one click it ends with Show less.
        assertTrue(terms.binding.page.stateText.getText().toString().endsWith("Show less"));
        terms.binding.page.inputField.getEditField().setText(PaymentTest.SSN);
        // A valid code without the agreement leaves the button disabled.
        assertFalse(terms.binding.page.button.isEnabled());
        terms.binding.termsLink.performClick();
        // The terms link starts a screen whose PdfWebUrl extra points at the credit terms PDF.
        assertTrue(shadowOf(terms).getNextStartedActivity().getStringExtra("PdfWebUrl").endsWith("Credit_terms_All_FI.pdf"));
        terms.getOnBackPressedDispatcher().onBackPressed();
        // Two back presses are needed before the screen finishes; it then finishes with
        // RESULT_CANCELED.
        terms.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(terms.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(terms).getResultCode());

        shadowOf(bridge).receiveResult(collector.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bridge.isFinishing());
        // A cancelled result finishes the bridge without starting PaymentActivity.
        assertNull(shadowOf(bridge).getNextStartedActivity());
    }

    private static CollectorBridgeActivity openBridge(int messageId) {
        // The transaction carries no identity code, so it has to come from the terms screen; the
        // method type makes it a collector credit payment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectorBridgeActivity.class)
                .putExtra("TRANSACTION", PaymentTest.transaction(messageId, null))
                .putExtra("PAYMENT_METHOD", PaymentTest.method(PaymentMethodType.COLLECTOR_CREDIT));
        return Robolectric.buildActivity(CollectorBridgeActivity.class, intent).setup().get();
    }
}
