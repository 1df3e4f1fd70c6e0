/*
 * Receives activity results for the main web activity and turns them into events for the web
 * content through the main view model. Kind 0 handles a barcode scan result: it packs the success
 * flag and the scanned text into a serialized payload, adds it to the view model's event queue and
 * flushes the queue. Any other kind handles an authentication result. It stores whether user
 * authentication is still required and enqueues the current protection status.
 */
package app.ui.flow;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.bridge.payload.AppProtectionStatusPayload;
import app.bridge.payload.PayloadSerializer;
import app.bridge.payload.ScanBarcodePayload;
import app.messaging.MessageQueue;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;

import java.util.ArrayDeque;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    /**
     * 0 selects the barcode scan result, and any other value selects the authentication result.
     */
    public final int kind;
    public final MainWebActivity activity;

    public ActivityResultHandler(MainWebActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        boolean z = false;
        MainWebActivity activity = this.activity;
        int kind = this.kind;
        ActivityResult result = (ActivityResult) obj;
        switch (kind) {
            case 0: {
                boolean sessionExpired = MainWebActivity.isSessionExpired;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = result.getData();
                String str;
                if (intent != null) {
                    str = intent.getStringExtra("RESULT_QR_CODE");
                } else {
                    str = null;
                }
                // A missing intent and a missing extra both produce an empty code, so the payload
                // never carries null. For example, a cancelled scan with no data sends ok false
                // and code "".
                String code = str == null ? "" : str;
                // -1 is Activity.RESULT_OK. Any other code, including a cancel (0), counts as a
                // failure.
                boolean resultOk = result.getResultCode() == -1 ? true : z;
                MainViewModel viewModel = activity.getMainViewModel();
                String message = PayloadSerializer.serialize(new ScanBarcodePayload(resultOk, code), null, null);
                MessageQueue queue = viewModel.mfaEventQueue;
                ((ArrayDeque) queue.pending).add(message);
                queue.flush();
                return;
            }
            default: {
                boolean sessionExpired = MainWebActivity.isSessionExpired;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only RESULT_OK sets z, so the else-if below covers every other result code.
                if (result.getResultCode() == -1) {
                    z = true;
                }
                if (z) {
                    MainViewModel viewModel = activity.getMainViewModel();
                    // Success clears the authentication requirement and failure sets it. In both
                    // cases isPrefEnabled is read after the write, and that value is sent with the
                    // same two channel strings.
                    viewModel.getInitializer().settingsPreferenceHelper.setRequireUserAuthentication(false);
                    boolean enabled = viewModel.isPrefEnabled();
                    viewModel.enqueueEvent(new AppProtectionStatusPayload(enabled), "omaposti", "mfa");
                } else if (!z) {
                    MainViewModel viewModel = activity.getMainViewModel();
                    viewModel.getInitializer().settingsPreferenceHelper.setRequireUserAuthentication(true);
                    boolean enabled = viewModel.isPrefEnabled();
                    viewModel.enqueueEvent(new AppProtectionStatusPayload(enabled), "omaposti", "mfa");
                }
                return;
            }
        }
    }
}
