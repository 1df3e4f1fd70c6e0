/*
 * Shows PaymentCardInstructionDialog over a bare AppCompatActivity and walks through its single
 * button. The first click moves the two-tab pager from the credit page to the debit page, whose
 * hint is visible, without restarting the payment. The second click runs the activity callback
 * once and removes the dialog from the fragment manager.
 */
package app.payment.instructions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalviza.arrow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The card instructions dialog: credit page, button to the debit page, button again restarts the payment and closes. */
@RunWith(RobolectricTestRunner.class)
public class PaymentCardInstructionDialogTest {
    @Test
    public void buttonLeadsThroughPagesThenRestartsPayment() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set before setup() runs onCreate, since AppCompat views need an
        // AppCompat theme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        PaymentCardInstructionDialog dialog = new PaymentCardInstructionDialog();
        // A one-element array lets the lambda count calls, because a lambda can't assign a
        // captured local.
        int[] restarts = {0};
        // The callback is a Kotlin function type, so the Java lambda has to return Unit.
        dialog.setActivityCallback(() -> { restarts[0]++; return kotlin.Unit.INSTANCE; });
        dialog.show(activity.getSupportFragmentManager(), "instructions-dialog");
        // Idling the looper commits the show transaction, so the binding and the child fragments
        // exist.
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getBinding().getRoot();
        assertEquals("Credit card", ((TextView) root.findViewById(R.id.instruction_title)).getText().toString());
        assertEquals(2, dialog.getBinding().tabLayout.getTabCount());
        dialog.getBinding().button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dialog.getBinding().pager.getCurrentItem());
        assertEquals(View.VISIBLE, dialog.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DebitCardInstructionsFragment).findFirst().get()
                .requireView().findViewById(R.id.instruction_hint).getVisibility());
        assertEquals(0, restarts[0]);

        dialog.getBinding().button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, restarts[0]);
        assertFalse(dialog.isAdded());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("instructions-dialog") == null);
    }
}
