/*
 * Starts ScanningActivity with a bare intent, as the main frame does. With camera permission, a QR
 * code frame goes through ProcessCameraProvider.showFrame, the test waits on the camera executor
 * and then the main looper, and the decoded text comes back as RESULT_QR_CODE with RESULT_OK.
 * Without permission, a denied request shows the limits-reached dialog, and cancelling it finishes
 * the scanner with RESULT_CANCELED and no data.
 */
package com.jalviza.arrow.ui.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The scanner as the main frame starts it (a plain intent, no extras). */
@RunWith(RobolectricTestRunner.class)
public class ScanningTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aScannedCodeIsReturned() throws Exception {
        // Granted before setup, so the scanner can open the camera without asking.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        ScanningActivity scanner = Robolectric.buildActivity(ScanningActivity.class,
                new Intent(app, ScanningActivity.class)).setup().get();

        // The camera sees a QR code holding a shipment id.
        BitMatrix code = new QRCodeWriter().encode("JJFI64209300012345678", BarcodeFormat.QR_CODE, 240, 240);
        // One luminance byte per pixel, row by row, for a 240 × 240 frame.
        byte[] frame = new byte[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Pixel (x, y) lands at index y × 240 + x, so (5, 2) goes to 485. A set module
                // becomes black (0) and the rest becomes white (255).
                frame[y * 240 + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Hands the frame to the scanner's camera analysis.
        ProcessCameraProvider.showFrame(240, 240, frame);
        // Waits for an empty task on the camera executor, so work queued before it has run,
        // provided the executor runs tasks in order.
        scanner.cameraExecutor.submit(() -> { }).get();
        // The result and finish are posted to the main looper, so they happen only when it idles.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("JJFI64209300012345678", shadowOf(scanner).getResultIntent().getStringExtra("RESULT_QR_CODE"));
    }

    @Test
    public void aDeniedCameraReturnsNoCode() {
        // No permission is granted here, so setup leads to a permission request.
        ScanningActivity scanner = Robolectric.buildActivity(ScanningActivity.class,
                new Intent(app, ScanningActivity.class)).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(scanner).getLastRequestedPermission();
        // Answers that request with a denial, as the system dialog would.
        scanner.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});

        // The denial shows a dialog whose message is the limits-reached text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(com.jalviza.arrow.R.string.alert_dialog_enable_permissions_msg_limits_reached),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancelling the dialog is what finishes the scanner.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        // A cancelled scan returns no data intent.
        assertNull(shadowOf(scanner).getResultIntent());
    }
}
