/*
 * RxJava mapping function that discards the number it receives and builds an update request for
 * notification settings from the checkbox list captured at construction.
 */
package app.settings2;

import com.jalviza.arrow.data.api.NotificationSettingsUpdatedRequest;
import com.jalviza.arrow.data.api.NotificationSettingsVariables;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public final class NotificationUpdateMapper implements Function {
    public final List checkboxes;

    public NotificationUpdateMapper(List list) {
        this.checkboxes = list;
    }

    /**
     * The input must be a Number or the cast throws ClassCastException, but its value plays no
     * part in the request.
     */
    @Override
    public final Object apply(Object obj) {
        ((Number) obj).longValue();
        // The query is the default one.
        return new NotificationSettingsUpdatedRequest(com.jalviza.arrow.data.api.RequestsKtKt.getUPDATE_NOTIFICATION_SETTINGS_REQUEST(), new NotificationSettingsVariables(this.checkboxes));
    }
}
