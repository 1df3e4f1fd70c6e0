/*
 * Drives IdentificationActivity in Robolectric. open builds the activity with the cancelOption
 * extra, runs setup and drains the main looper. Each test then resolves the current
 * BiometricPrompt session through its shadow. A successful session ends the activity with
 * RESULT_OK. An error session leaves a dialog whose negative button ends the activity with result
 * code 2222.
 */
package com.jalviza.arrow.ui.identification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBiometricPrompt;

/** The device credential check (IdentificationActivity) as the main frame starts it: the device's prompt decides. */
@RunWith(RobolectricTestRunner.class)
public class IdentificationTest {
    static IdentificationActivity open() {
        ActivityController<IdentificationActivity> screen = Robolectric.buildActivity(IdentificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdentificationActivity.class).putExtra("cancelOption", true));
        screen.setup();
        // Runs the work that setup posted to the main looper before a test touches the prompt
        // session.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    @Test
    public void theDeviceLockLetsTheUserIn() {
        IdentificationActivity screen = open();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aFailedCheckCanBeCancelled() {
        IdentificationActivity screen = open();
        // The shadow delivers the error to the current session. The following idle runs what the
        // activity posts in response, before getDialog is read.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "Too many attempts");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = screen.getDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(2222, shadowOf(screen).getResultCode());
    }
}
