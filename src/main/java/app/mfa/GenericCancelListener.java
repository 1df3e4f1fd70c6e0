/*
 * Reacts to a dialog being cancelled, casting the stored target to the type its action index
 * implies: 0 an IdentificationActivity, 1 a MainWebActivity, 2 a NotificationSettingsFragment, and
 * anything else a JsResult. Action 0 asks for device credentials again. Action 1 queues an
 * ALLOW_APP_NOTIFICATIONS message with payload false. Action 2 settles a pending notification
 * setting change, and the default cancels the JavaScript dialog result. A target of the wrong type
 * for its action fails with ClassCastException.
 */
package app.mfa;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.jalviza.arrow.ui.identification.IdentificationActivity;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;

import java.util.ArrayDeque;

import com.google.gson.Gson;
import app.bridge.payload.PayloadSerializer;
import app.bridge.payload.MessageType;
import app.notification.NotificationUpdates;
import app.ui.flow.MainViewModel;
import app.settings.NotificationSettingsFragment;
import app.settings.NotificationSettingsViewModel;
import app.settings.PendingNotificationUpdate;
import androidx.lifecycle.MutableLiveData;
import app.messaging.MessageQueue;

import kotlin.jvm.internal.Intrinsics;

public final class GenericCancelListener implements DialogInterface.OnCancelListener {
    public final int action;
    public final Object target;

    public GenericCancelListener(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Object obj = this.target;
        switch (this.action) {
            case 0:
                int defaultResult = IdentificationActivity.DEFAULT_RESULT;
                IdentificationActivity identificationActivity = (IdentificationActivity) obj;
                Intrinsics.checkNotNullParameter(identificationActivity, "this$0");
                identificationActivity.requestDeviceCredentials();
                dialogInterface.dismiss();
                return;
            case 1:
                boolean sessionExpired = MainWebActivity.isSessionExpired;
                MainWebActivity mainWebActivity = (MainWebActivity) obj;
                Intrinsics.checkNotNullParameter(mainWebActivity, "this$0");
                MainViewModel mainViewModel = mainWebActivity.getMainViewModel();
                Gson serializer = PayloadSerializer.json;
                MessageType messageType = MessageType.ALLOW_APP_NOTIFICATIONS;
                Intrinsics.checkNotNullParameter(messageType, "type");
                JsonObject jsonObject = new JsonObject();
                String typeName = messageType.name();
                // The built object serialises compactly, for example
                // {"type":"ALLOW_APP_NOTIFICATIONS","payload":false}, which is the string handed
                // to the queue.
                jsonObject.add("type", typeName == null ? JsonNull.INSTANCE : new JsonPrimitive(typeName));
                Boolean payload = Boolean.FALSE;
                jsonObject.add("payload", new JsonPrimitive(payload));
                String message = jsonObject.toString();
                Intrinsics.checkNotNullExpressionValue(message, "let(...)");
                // The message is appended to the tail of the queue's pending ArrayDeque, and flush
                // is called straight after.
                MessageQueue messageQueue = mainViewModel.mfaEventQueue;
                ((ArrayDeque) messageQueue.pending).add(message);
                messageQueue.flush();
                return;
            case 2:
                NotificationSettingsFragment settingsFragment = (NotificationSettingsFragment) obj;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                NotificationUpdates notificationUpdates = ((NotificationSettingsViewModel) settingsFragment.getViewModel()).notificationUpdates;
                // notificationUpdates is a late-initialised property. While it is still null, the
                // Kotlin helper throws UninitializedPropertyAccessException, so the throw null
                // after it is never reached.
                if (notificationUpdates == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationUpdates");
                    throw null;
                }
                PendingNotificationUpdate pendingNotificationUpdate = (PendingNotificationUpdate) notificationUpdates.pendingUpdate;
                // With no pending update, the cancel does nothing. With one, the update's id and
                // value are sent through the API when notifications are enabled. Otherwise the
                // stored settings are set again unchanged.
                if (pendingNotificationUpdate != null) {
                    if (notificationUpdates.areNotificationsEnabled()) {
                        notificationUpdates.startApiUpdate(pendingNotificationUpdate.id, pendingNotificationUpdate.value);
                        return;
                    } else {
                        MutableLiveData liveSettings = notificationUpdates.getSettingsRepository().liveSettings;
                        // Re-emits the current value so observers restore the previous state.
                        liveSettings.setValue(liveSettings.getValue());
                        return;
                    }
                }
                return;
            default:
                JsResult jsResult = (JsResult) obj;
                // A null JsResult is ignored. cancel() reports to the WebView that the JavaScript
                // dialog was dismissed without confirmation.
                if (jsResult != null) {
                    jsResult.cancel();
                    return;
                }
                return;
        }
    }
}
