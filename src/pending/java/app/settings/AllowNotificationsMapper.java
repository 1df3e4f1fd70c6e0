/*
 * Turns an incoming Boolean into the current allow-notifications value of the stored settings
 * page, passed through y_2.d. The input is only unboxed, so the result depends on the store alone.
 * The store is reached through the view model's dataManager and its scheduler. If the live
 * settings hold nothing yet, the page is loaded into them first.
 */
package app.settings;

import E9.Intrinsics;
import N8.y_2;
import Q8.n;
import androidx.lifecycle.B_2;
import app.checkout.AccountManager;
import com.jalviza.arrow.data.api.SettingsPage;
import java.util.List;
import app.settings2.NotificationSettingsStore;

public final class AllowNotificationsMapper implements n {
    public final NotificationSettingsViewModel viewModel;

    public AllowNotificationsMapper(NotificationSettingsViewModel viewModel2) {
        this.viewModel = viewModel2;
    }

    @Override
    public final Object apply(Object obj) {
        ((Boolean) obj).booleanValue();
        AccountManager accountManager = this.viewModel.dataManager;
        if (accountManager == null) {
            // dataManager is set after construction, so calling apply before that throws.
            Intrinsics.throwUninitializedPropertyAccessException("dataManager");
            throw null;
        }
        NotificationSettingsStore scheduler = accountManager.scheduler;

        // Loads the stored settings page on first access.
        B_2 liveSettings = scheduler.liveSettings;
        if (liveSettings.d() == null) {
            liveSettings.j(scheduler.settingsStore.load());
        }
        SettingsPage page = (SettingsPage) liveSettings.d();
        if (page != null) {
            List<SettingsPage.Element> elements = page.getElements();
            if (elements != null) {
                // Elements are scanned in order, and the first checkbox with the
                // allow-notifications id wins.
                for (SettingsPage.Element element : elements) {
                    if (Intrinsics.areEqual(element.getTypename(), "settingsCheckbox")) {
                        // The cast relies on the typename settingsCheckbox marking Checkbox
                        // elements.
                        SettingsPage.Checkbox checkbox = (SettingsPage.Checkbox) element;
                        if (Intrinsics.areEqual(checkbox.getId(), "notificationSettingsAllowNotifications")) {
                            return y_2.d(checkbox.getValue());
                        }
                    }
                }
            }
        }
        // No page, no element list or no matching checkbox all fall back to false.
        return y_2.d(Boolean.FALSE);
    }
}
