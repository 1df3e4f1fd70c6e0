package app.ui.flow;

import android.os.Handler;

import androidx.lifecycle.Observer;

import app.ads.AaidInfo;
import app.ads.AaidState;
import app.bridge.MessageCodec;
import app.bridge.payload.TrackingEnabledPayload;
import app.events.EventQueue;
import app.log.LogHolder;
import app.logging.Logger;
import app.message.JsMessage;
import app.mfa.MfaTaskRunnable;
import app.settings2.TargetingData;

import java.util.ArrayDeque;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observer for MainViewModel: kind 0 reacts to refresh state, any other kind forwards targeting
 * consent to the web layer.
 */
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
                boolean refreshing = (Boolean) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Handler handler = viewModel.mainHandler;
                // Clears any pending delayed task first, so only the latest change schedules one.
                handler.removeCallbacksAndMessages(null);
                if (refreshing) {
                    Boolean inactive = Boolean.FALSE;
                    viewModel.readyFlag.k(inactive);
                    viewModel.identificationFlag.k(inactive);
                } else {
                    // When refreshing stops, the MFA task runs after 15 seconds unless a new value
                    // arrives earlier and cancels it.
                    handler.postDelayed(new MfaTaskRunnable(viewModel, 4), 15000L);
                }
                return;
            }
            default: {
                TargetingData targetingData = (TargetingData) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(targetingData, "<name for destructuring parameter 0>");
                Boolean isEnabled = targetingData.isEnabled;
                // Nothing is sent until both the enabled flag and the advertising ID info are
                // known.
                if (isEnabled != null) {
                    AaidInfo aaidInfo = targetingData.aaidInfo;
                    if (aaidInfo != null) {
                        AaidState state = aaidInfo.state;
                        Intrinsics.checkNotNullParameter(state, "<this>");
                        int ordinal = state.ordinal();
                        // Only states at ordinals 0 and 5 are reported; reordering the AaidState
                        // enum changes which states pass.
                        if (ordinal == 0 || ordinal == 5) {
                            Logger logger = LogHolder.logger;
                            Object[] objArr = new Object[0];
                            logger.getClass();
                            Logger.debug(objArr);
                            boolean enabled = isEnabled;
                            G6.n serializer = MessageCodec.serializer;
                            String id = aaidInfo.id;
                            String message = MessageCodec.encode(new TrackingEnabledPayload(enabled, id), null, null);
                            JsMessage jsMessage = new JsMessage(message, null);
                            EventQueue queue = viewModel.mfaEventQueue;
                            ((ArrayDeque) queue.messages).add(jsMessage);
                            queue.dispatch();
                        }
                    }
                }
                return;
            }
        }
    }
}
