package app.settings2;

import com.jalviza.arrow.data.api.NotificationSettingsUpdatedRequest;
import com.jalviza.arrow.data.api.NotificationSettingsVariables;
import functions.Function;

import java.util.List;

/**
 * Ignores the emitted number and builds the update request from the fixed checkbox list.
 */
public final class NotificationUpdateMapper implements Function {
    public final List checkboxes;

    public NotificationUpdateMapper(List list) {
        this.checkboxes = list;
    }

    @Override
    public final Object apply(Object obj) {
        ((Number) obj).longValue();
        // The trailing 1 and null are the Kotlin default-argument mask and marker. The first field
        // stays at its default.
        return new NotificationSettingsUpdatedRequest(null, new NotificationSettingsVariables(this.checkboxes), 1, null);
    }
}
