/*
 * Exercises the screens that act on a pending authorization, against the test's MFA backend. Each
 * test first provisions the device with PIN 2580 through MfaProvisioningTest.provision. It then
 * adds pending authorizations and drives MfaAuthenticationActivity directly through open, or the
 * pending check of AppSecurityPromoActivity, or the main frame. Outcomes are read back from the
 * backend's maps: authorizations holds the state of each transaction as "pending", "approved" or
 * "rejected", and failures counts wrong PINs per device id. Static values such as
 * StatusMessage.pending and MfaSessionState.lastMessage outlive a screen, so they are set before
 * the screens run.
 */
package com.jalviza.arrow.ui.identification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalviza.arrow.R;
import com.jalviza.arrow.data.api.mfa.MfaPendingAuthorizations;
import com.jalviza.arrow.ui.mainframe.MainFrameTest;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import status.StatusMessage;

/** Approving or rejecting a pending authorization on MfaAuthenticationActivity; a wrong PIN is refused and counted. */
@RunWith(RobolectricTestRunner.class)
public class MfaApprovalTest extends MfaScreenTest {
    /** The screen as the pending-authorization check starts it, for the service's first pending authorization. */
    static MfaAuthenticationActivity open(boolean approved) {
        // The repository is asked live and element 0 is taken. A pending authorization must
        // already exist on the backend, or the index fails on the empty array. With several
        // pending, only the first is used.
        MfaPendingAuthorizations pending = MfaProvisioningTest.repository().getPendingAuthorizations().blockingGet().getAuthorizations()[0];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MfaAuthenticationActivity.class)
                .putExtra("REQUEST_ID", "OmaPosti sign-in").putExtra("TRANSACTION_ID", pending.getTransactionId())
                .putExtra("APPROVED", approved);
        // setup runs create, start and resume, so the returned screen is ready for clicks.
        return Robolectric.buildActivity(MfaAuthenticationActivity.class, intent).setup().get();
    }

    static void confirmWithPin(Activity screen, String pin) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.mfa_confirm_pin)).setText(pin);
        screen.findViewById(R.id.mfa_confirm_pin_button).performClick();
        // The PIN check is asynchronous. The wait ends when the screen finishes (PIN taken) or its
        // button is enabled again (PIN refused, ready for another try).
        MainFrameTest.waitFor(() -> screen.isFinishing() || screen.findViewById(R.id.mfa_confirm_pin_button).isEnabled());
    }

    @Test
    public void approvingWithThePinAfterAWrongOne() throws Exception {
        String deviceId = MfaProvisioningTest.provision(backend);
        String tx = backend.addPendingAuthorization();
        MfaAuthenticationActivity screen = open(true);
        assertEquals(screen.getString(R.string.mfa_confirm_with_pin),
                ((TextView) screen.findViewById(R.id.mfa_confirm_pin_button)).getText().toString());

        // 1111 is not the provisioned 2580, so the service refuses it. The banner shows the
        // wrong-PIN text, the device's failure count becomes 1 and the authorization stays
        // pending.
        confirmWithPin(screen, "1111");
        TextView banner = screen.findViewById(R.id.mfa_confirm_error_banner);
        assertEquals(screen.getString(R.string.mfa_wrong_pin), banner.getText().toString());
        assertEquals(Integer.valueOf(1), backend.failures.get(deviceId));
        assertEquals("pending", backend.authorizations.get(tx));

        // The right PIN on the same screen approves it. The screen finishes with RESULT_OK and
        // StatusMessage.pending holds the approved text.
        confirmWithPin(screen, "2580");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals("approved", backend.authorizations.get(tx));
        assertEquals(screen.getString(R.string.request_approved), StatusMessage.pending);
    }

    /** Cancel closes the screen cancelled and leaves the request pending. */
    @Test
    public void cancellingApprovesNothing() throws Exception {
        MfaProvisioningTest.provision(backend);
        String tx = backend.addPendingAuthorization();
        // StatusMessage.pending is static and may still hold a text from an earlier test. Clearing
        // it first is what gives the null check below its meaning.
        StatusMessage.pending = null;
        MfaAuthenticationActivity screen = open(true);
        screen.findViewById(R.id.mfa_confirm_cancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(screen).getResultCode());
        assertEquals(null, StatusMessage.pending);
        assertEquals("pending", backend.authorizations.get(tx));
    }

    /** The pending-authorization check of a screen: the request is shown, the user approves, the approval screen opens. */
    @Test
    public void thePendingCheckShowsTheRequestAndOpensTheApproval() throws Exception {
        MfaProvisioningTest.provision(backend);
        String tx = backend.addPendingAuthorization();
        AppSecurityPromoActivity screen = Robolectric.buildActivity(AppSecurityPromoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppSecurityPromoActivity.class)).setup().get();
        // The check runs asynchronously and starts MfaRequestIdActivity for result, with the
        // authorization's message as request_id.
        screen.checkPendingMfaAuthRequests();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Started screens are listed app-wide: the provisioning's come first.
        MainFrameTest.waitFor(() -> (started[0] = Shadows.shadowOf(screen).getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent().getClassName().equals(MfaRequestIdActivity.class.getName()));
        Intent[] request = {started[0].intent};
        assertEquals(backend.messages.get(tx), request[0].getStringExtra("request_id"));
        // Handing RESULT_OK back as the request screen's result is what makes the check start
        // MfaAuthenticationActivity with this transaction id and APPROVED true.
        Shadows.shadowOf(screen).receiveResult(request[0], Activity.RESULT_OK, null);
        Intent approval = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MfaAuthenticationActivity.class.getName(), approval.getComponent().getClassName());
        assertEquals(tx, approval.getStringExtra("TRANSACTION_ID"));
        assertTrue(approval.getBooleanExtra("APPROVED", false));
    }

    /** The main frame in front checks for pending approvals (its MFA_REQUEST_CHECKING timer, first after 1 s). */
    @Test
    public void theMainFrameShowsAPendingRequest() throws Exception {
        MfaProvisioningTest.provision(backend);
        backend.addPendingAuthorization();
        // As in a new process: no request shown yet.
        app.mfa.MfaSessionState.lastMessage = "";
        // The wait polls the started activities until the request screen appears, instead of
        // sleeping for a fixed time until the timer's first run.
        MainWebActivity frame = MainFrameTest.openFromLauncher();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        MainFrameTest.waitFor(() -> (started[0] = Shadows.shadowOf(frame).getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent().getClassName().equals(MfaRequestIdActivity.class.getName()));
        assertEquals(MfaRequestIdActivity.class.getName(), started[0].intent.getComponent().getClassName());
    }

    /** Several pending authorizations at once: the check opens the error screen, which shows its own texts. */
    @Test
    public void severalPendingRequestsShowTheErrorScreen() throws Exception {
        MfaProvisioningTest.provision(backend);
        backend.addPendingAuthorization();
        // Two pending authorizations make the check start the error screen instead of the request
        // screen.
        backend.addPendingAuthorization();
        AppSecurityPromoActivity screen = Robolectric.buildActivity(AppSecurityPromoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppSecurityPromoActivity.class)).setup().get();
        screen.checkPendingMfaAuthRequests();
        Intent[] error = new Intent[1];
        MainFrameTest.waitFor(() -> (error[0] = Shadows.shadowOf(screen).getNextStartedActivity()) != null
                && error[0].getComponent().getClassName().equals(MfaGenericErrorActivity.class.getName()));
        // The started intent is replayed into a real MfaGenericErrorActivity to check the texts it
        // builds. The explanation is checked only at its start and end; what lies between is not
        // asserted.
        MfaGenericErrorActivity shown = Robolectric.buildActivity(MfaGenericErrorActivity.class, error[0]).setup().get();
        assertEquals(shown.getString(R.string.mfa_several_requests_title),
                ((TextView) shown.findViewById(R.id.mfa_error_title)).getText().toString());
        String explanation = ((TextView) shown.findViewById(R.id.mfa_error_explanation)).getText().toString();
        assertTrue(explanation.startsWith(shown.getString(R.string.mfa_several_requests_header)));
        assertTrue(explanation.endsWith(shown.getString(R.string.mfa_several_requests_footer)));
    }

    @Test
    public void rejectingNeedsNoPin() throws Exception {
        MfaProvisioningTest.provision(backend);
        String tx = backend.addPendingAuthorization();
        // "No" on the request screen (MfaRequestIdClickListener) returns 2, which opens the approval screen to reject.
        MfaRequestIdActivity request = Robolectric.buildActivity(MfaRequestIdActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MfaRequestIdActivity.class).putExtra("request_id", backend.messages.get(tx))).setup().get();
        request.findViewById(R.id.mfa_request_reject).performClick();
        assertEquals(2, Shadows.shadowOf(request).getResultCode());
        // With APPROVED false the screen finishes at once without asking for a PIN. The rejection
        // reaches the backend asynchronously, hence the wait on its state.
        MfaAuthenticationActivity screen = open(false);
        assertTrue(screen.isFinishing());
        MainFrameTest.waitFor(() -> "rejected".equals(backend.authorizations.get(tx)));
        assertEquals("rejected", backend.authorizations.get(tx));
    }
}
