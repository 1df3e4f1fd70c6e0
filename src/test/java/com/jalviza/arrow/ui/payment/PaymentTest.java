/*
 * Drives PaymentActivity from its TRANSACTION and METHOD extras to the result it returns. It runs
 * against a local app back end whose invoice payments can be set to accept or decline and which
 * can be made unavailable. open prepares each run by resetting the view-model factory, reporting
 * an internet-capable network and saving tokens, then builds the activity. Card payments pass
 * through onCardScreen, which builds PiaActivity from the intent PaymentActivity started and hands
 * its result back, while PiaActivity.terminal sets the card outcome. closeWhenDone waits for the
 * Close button, reads the status text and closes, and result reads the RESULT extra for the final
 * checks; CollectorFlowTest uses these helpers too.
 */
package com.jalviza.arrow.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import app.di.DaggerAppComponent;
import app.payment.instructions.PaymentCardInstructionDialog;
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

import eu.quamera.pia.ui.main.PiaActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.Consumer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.AppBackend;

/** Paying an invoice: PaymentActivity from the start intent the main frame sends (TRANSACTION, METHOD) to its result. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Compared with the identity code the back end receives and the one the collector screen
     * passes on.
     */
    static final String SSN = "131052-308T";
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
    public void acceptedCollectorPaymentReturnsPaid() throws Exception {
        backend.invoicePayments.accept();
        PaymentActivity activity = open(transaction(101, SSN), method(PaymentMethodType.COLLECTOR_CREDIT));
        assertEquals("Payment successful", closeWhenDone(activity));
        // The transaction's amount 2590 is shown as euros with a comma separator: 25,90 €.
        assertEquals("25,90 €", ((TextView) activity.findViewById(R.id.payment_amount)).getText().toString());

        PaymentResultExtra result = result(activity, Activity.RESULT_OK);
        // The result's id is the transaction's message id as a string, 101 here.
        assertEquals("101", result.getArrowId());
        assertEquals(PaymentTransactionStatus.SUCCESSFUL, result.getResponse().getPaymentStatus());
        assertEquals(Integer.valueOf(2590), result.getResponse().getPaidAmount());
        // initiated records each payment start the back end received; the last one carries the
        // identity code as CollectorSsn.
        assertEquals(SSN, backend.invoicePayments.initiated.get(backend.invoicePayments.initiated.size() - 1).get("CollectorSsn").getAsString());
    }

    @Test
    public void declinedCollectorPaymentReturnsCancelledWithTheMessage() throws Exception {
        backend.invoicePayments.decline();
        PaymentActivity activity = open(transaction(102, SSN), method(PaymentMethodType.COLLECTOR_CREDIT));
        // The back end's decline message is shown below the status, and closeWhenDone joins the
        // two with a newline.
        assertEquals("Payment failed\nMaksu hylättiin.", closeWhenDone(activity));

        PaymentResultExtra result = result(activity, Activity.RESULT_CANCELED);
        assertEquals(PaymentTransactionStatus.FAILED, result.getResponse().getPaymentStatus());
    }

    /**
     * A card payment opens the card screen (Pia SDK) once the back end registered it; leaving it with back ends it,
     * and the card accepted there pays nothing later: the next card payment is declined at the terminal.
     */
    @Test
    public void cardPaymentCancelledOnTheCardScreen() throws Exception {
        backend.invoicePayments.accept();
        // The terminal would accept the card, but the screen is left with back before anything is
        // confirmed.
        PiaActivity.terminal.accept();
        PaymentActivity activity = open(transaction(103, null), method(PaymentMethodType.CREDIT_CARD));
        onCardScreen(activity, Activity::onBackPressed);
        assertTrue(activity.isFinishing());
        assertEquals(PaymentTransactionStatus.CANCELLED, result(activity, Activity.RESULT_CANCELED).getResponse().getPaymentStatus());

        // A new transaction, 107; the card accepted above does not carry over, so this one is
        // declined at the terminal.
        PaymentActivity next = open(transaction(107, null), method(PaymentMethodType.CREDIT_CARD));
        onCardScreen(next, pia -> pia.findViewById(android.R.id.button1).performClick());
        assertEquals("Payment failed", closeWhenDone(next));
        // A card declined at the terminal leaves the payment REGISTERED, and the screen ends
        // cancelled.
        assertEquals(PaymentTransactionStatus.REGISTERED, result(next, Activity.RESULT_CANCELED).getResponse().getPaymentStatus());
    }

    /** The card the terminal accepted is checked with the back end, which has the last word (here: declined). */
    @Test
    public void cardPaymentIsProcessedAfterTheCardScreen() throws Exception {
        // The back end declines even though the terminal accepts the card below.
        backend.invoicePayments.decline();
        PaymentActivity activity = open(transaction(104, null), method(PaymentMethodType.CREDIT_CARD));
        // The terminal outcome is set after open but before the card screen is built, which is
        // when it is read.
        PiaActivity.terminal.accept();
        onCardScreen(activity, pia -> pia.findViewById(android.R.id.button1).performClick());
        assertEquals("Payment failed\nMaksu hylättiin.", closeWhenDone(activity));
        assertEquals(PaymentTransactionStatus.FAILED, result(activity, Activity.RESULT_CANCELED).getResponse().getPaymentStatus());
    }

    /** A card declined at the terminal offers the card instructions; read through, they start the card payment again. */
    @Test
    public void declinedCardOffersInstructionsThatRestartThePayment() throws Exception {
        PaymentActivity activity = open(transaction(108, null), method(PaymentMethodType.CREDIT_CARD));
        // The card is declined at the terminal, after which the primary button turns into the
        // instructions button.
        onCardScreen(activity, pia -> pia.findViewById(android.R.id.button1).performClick());
        TextView instructions = activity.findViewById(R.id.payment_button_primary);
        // The primary button is shown only once the decline has been handled, hence the wait.
        MainFrameTest.waitFor(() -> instructions.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.payment_card_instructions), instructions.getText().toString());
        instructions.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle after the click has committed the dialog, so it can be found by its tag.
        PaymentCardInstructionDialog dialog = (PaymentCardInstructionDialog) activity.getSupportFragmentManager().findFragmentByTag("instructions-dialog");
        dialog.getBinding().button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two presses, each followed by an idle: the first moves through the instructions and the
        // last restarts the card payment.
        dialog.getBinding().button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The restarted payment reaches the card screen again, and backing out there ends it.
        onCardScreen(activity, Activity::onBackPressed);
        assertTrue(activity.isFinishing());
    }

    /** A method the app does not pay with shows "not supported"; Close ends the screen cancelled. */
    @Test
    public void unsupportedMethodClosesCancelled() throws Exception {
        PaymentActivity activity = open(transaction(105, null), method(PaymentMethodType.BANK_TRANSFER));
        // For a bank transfer the screen shows an alert dialog at once, taken here as the latest
        // dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.payment_method_unsupported_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(PaymentTransactionStatus.UNKNOWN, result(activity, Activity.RESULT_CANCELED).getResponse().getPaymentStatus());
    }

    /** The back end down when the payment starts (503): the screen says so and Close ends it cancelled. */
    @Test
    public void initErrorClosesCancelled() throws Exception {
        // The finally block restores availability, so a failure here does not leave the shared
        // back end down for later tests.
        backend.setAvailable(false);
        try {
            PaymentActivity activity = open(transaction(106, SSN), method(PaymentMethodType.COLLECTOR_CREDIT));
            assertEquals("Payment failed\nThe payment could not be completed. Please try again later.", closeWhenDone(activity));
            assertEquals(PaymentTransactionStatus.UNKNOWN, result(activity, Activity.RESULT_CANCELED).getResponse().getPaymentStatus());
        } finally {
            backend.setAvailable(true);
        }
    }

    /** Starts the card screen from the intent PaymentActivity sent, lets the user act there and hands its result back. */
    static void onCardScreen(PaymentActivity activity, Consumer<Activity> user) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // PaymentActivity starts the card screen only after the back end registers the payment, so
        // the test waits for the start.
        MainFrameTest.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult card = shadow.getNextStartedActivityForResult();
        // The start must use CO_PAY_REQUEST_CODE, the code the result is later matched against.
        assertEquals(PaymentActivity.CO_PAY_REQUEST_CODE, card.requestCode);
        assertEquals(PiaActivity.class.getName(), card.intent.getComponent().getClassName());
        Activity pia = Robolectric.buildActivity(PiaActivity.class, card.intent).setup().get();
        user.accept(pia);
        // The user's action must end the card screen; its result code and data then go to
        // PaymentActivity against the original intent.
        assertTrue(pia.isFinishing());
        shadow.receiveResult(card.intent, shadowOf(pia).getResultCode(), shadowOf(pia).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PaymentTransaction transaction(int messageId, String ssn) {
        // Fixed invoice data with an amount of 2590; only the message id and identity code vary,
        // and a null code leaves it to be collected.
        return new PaymentTransaction("FI2112345600000785", "Posti Oy", 2590, "2026-12-31", null, messageId,
                "method-1", "RF18539007547034", false, ssn, false);
    }

    static PaymentMethod method(PaymentMethodType type) {
        // The method id matches the transaction's method id; only the type varies between tests.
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
        // The same reset of the view-model factory's static as in the onboarding tests, so each
        // run gets a factory for the current Application.
        factory.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The shadow connectivity manager reports internet capability on the active network, so
        // the activity treats the device as online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        // Tokens saved through the app's own graph make the payment calls run as signed in.
        DaggerAppComponent graph = (DaggerAppComponent) ((PostiApplication) app).getAppComponent();
        ((TokenStore) graph.tokenStoreProvider.get()).saveTokens("id-token-1", "refresh-1", "", null);
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    /** Waits until the payment has ended, then presses the button reading Close; returns the status (and description) shown. */
    static String closeWhenDone(PaymentActivity activity) throws Exception {
        // Close appears only once the payment has ended, so its presence serves as the completion
        // signal.
        MainFrameTest.waitFor(() -> closeButton(activity) != null);
        TextView description = activity.findViewById(R.id.payment_description);
        // The description is appended only when visible, so a payment with no description yields
        // the status alone.
        String shown = ((TextView) activity.findViewById(R.id.payment_status)).getText().toString()
                + (description.getVisibility() == View.VISIBLE ? "\n" + description.getText() : "");
        closeButton(activity).performClick();
        assertTrue(activity.isFinishing());
        return shown;
    }

    static View closeButton(Activity activity) {
        // Close may be on either the primary or the secondary button; the first visible one whose
        // text reads Close is returned, or null while neither does.
        for (int id : new int[] {R.id.payment_button_primary, R.id.payment_button_secondary}) {
            TextView button = activity.findViewById(id);
            if (button.getVisibility() == View.VISIBLE && activity.getString(R.string.common_button_close).contentEquals(button.getText())) {
                return button;
            }
        }
        return null;
    }

    static PaymentResultExtra result(Activity activity, int code) {
        // The result code is asserted first, so a wrong code fails before the RESULT extra holding
        // the PaymentResultExtra is read.
        assertEquals(code, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("RESULT");
    }
}
