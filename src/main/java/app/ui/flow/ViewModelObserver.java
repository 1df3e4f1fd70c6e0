/*
 * LiveData observers bound to the main view model. Kind 0 reacts to a refresh Boolean. It cancels
 * all pending main-handler work, then either marks readiness and identification as false or starts
 * a 15-second timeout for the READY event. Any other kind reacts to targeting data. When the
 * enabled flag and AAID info are both present and the AAID state's ordinal is 0 or 5, it
 * serializes a tracking-enabled payload, adds it to the view model's event queue and flushes the
 * queue.
 */
package app.ui.flow;

import android.os.Handler;

import androidx.lifecycle.Observer;

import app.ads.AaidInfo;
import app.ads.AaidState;
import app.bridge.payload.PayloadSerializer;
import app.bridge.payload.TrackingEnabledPayload;
import app.messaging.MessageQueue;
import J5.Logger;
import app.settings2.TargetingData;

import com.jalviza.arrow.util.BundleInfo;
import com.jalviza.arrow.util.CommonUtilsKt;

import java.util.concurrent.TimeoutException;

import java.util.ArrayDeque;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelObserver implements Observer {
    public final int kind;
    public final MainViewModel viewModel;

    public ViewModelObserver(MainViewModel mainViewModel, int kind) {
        this.kind = kind;
        this.viewModel = mainViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        MainViewModel viewModel = this.viewModel;
        switch (this.kind) {
            case 0: {
                // Unboxing throws NullPointerException if the LiveData value is null.
                boolean refreshing = (Boolean) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Handler handler = viewModel.mainHandler;
                // Passing null removes every callback and message on this handler, including an
                // earlier timeout. Each change therefore cancels or restarts the timer, and also
                // drops anything else that was posted to mainHandler.
                handler.removeCallbacksAndMessages(null);
                // While refreshing is true, both flags are set to false and no timeout is
                // scheduled.
                if (refreshing) {
                    Boolean inactive = Boolean.FALSE;
                    viewModel.readyFlag.setValue(inactive);
                    viewModel.identificationFlag.setValue(inactive);
                } else {
                    // Scheduled only when refreshing is false. The next change cancels it through
                    // the removeCallbacksAndMessages call above before it can fire.
                    handler.postDelayed(() -> {
                        // MfaTaskRunnable case 4: the READY event has not arrived in time; stops
                        // the loading state and records the timeout with the active bundle's URL.
                        viewModel.identificationFlag.postValue(Boolean.TRUE);
                        viewModel.readyFlag.postValue(Boolean.FALSE);
                        BundleInfo bundle = (BundleInfo) viewModel.bundleEvents.getValue();
                        // A missing bundle shows as "null" in the message.
                        String message = "READY event not received in 15000 ms. Active bundle " + (bundle != null ? bundle.getUrl() : null);
                        CommonUtilsKt.logError("startTimeoutForReadyEvent", new TimeoutException(message));
                    }, 15000L);
                }
                return;
            }
            default: {
                TargetingData targetingData = (TargetingData) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(targetingData, "<name for destructuring parameter 0>");
                Boolean isEnabled = targetingData.isEnabled;
                // Nothing is sent unless the enabled flag is set, AAID info exists and the state's
                // ordinal is 0 or 5. All other cases are skipped without logging an error.
                if (isEnabled != null) {
                    AaidInfo aaidInfo = targetingData.aaidInfo;
                    if (aaidInfo != null) {
                        AaidState state = aaidInfo.state;
                        Intrinsics.checkNotNullParameter(state, "<this>");
                        int ordinal = state.ordinal();
                        // The check relies on AaidState's ordinal positions, so reordering that
                        // enum changes which states pass.
                        if (ordinal == 0 || ordinal == 5) {
                            Logger.debug();
                            boolean enabled = isEnabled;
                            String id = aaidInfo.id;
                            String message = PayloadSerializer.serialize(new TrackingEnabledPayload(enabled, id), null, null);
                            MessageQueue queue = viewModel.mfaEventQueue;
                            ((ArrayDeque) queue.pending).add(message);
                            queue.flush();
                        }
                    }
                }
                return;
            }
        }
    }
}
