/*
 * Base view model for a notification settings page that is also the listener for the page's
 * checkbox switches. Subclasses supply the state from getEnabledState, the page, the
 * allow-notifications switch event and the save logic. This class maps setting keys to labels and
 * sends each switch change to saveSetting. A lazily built mediator joins the enabled-state and
 * page sources through EmptySettingsHandler, so the empty-page flag is worked out again whenever
 * either source emits.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.widget.CompoundButton;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import app.login.viewmodel.BaseViewModel;
import com.jalviza.arrow.util.NonNullLiveData;
import com.jalviza.arrow.util.SingleLiveEvent;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class BaseNotificationSettingsViewModel extends BaseViewModel implements CompoundButton.OnCheckedChangeListener {
    /**
     * Lazy so the abstract getters are not called from this constructor, before subclass fields
     * are set.
     */
    public final Lazy<MediatorLiveData<Boolean>> lazyState;

    public BaseNotificationSettingsViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
        // The empty-page state: no page (or an empty one) while not loading.
        kotlin.jvm.functions.Function0<MediatorLiveData<Boolean>> initializer = () -> {
            MediatorLiveData<Boolean> empty = new MediatorLiveData<>();
            // Kind 0 makes EmptySettingsHandler read the emitted value as the loading Boolean;
            // kind 1 reads it as the page.
            empty.addSource(getEnabledState(), loading -> new EmptySettingsHandler(empty, this, 0).invoke(loading));
            empty.addSource(getPageLiveData(), page -> new EmptySettingsHandler(empty, this, 1).invoke(page));
            return empty;
        };
        this.lazyState = LazyKt.lazy(initializer);
    }

    public abstract NonNullLiveData getEnabledState();

    /**
     * Both the received and sent all-events keys share one label string, and an unknown key yields
     * an empty string rather than null.
     */
    public final String getLabelForKey(String key) {
        switch (key) {
            case "notificationSettingsRcvdShipmentsAllEvents":
                return getString(R.string.settings_notif_all_events);
            case "notificationSettingsInvoices5DaysPastDue":
                return getString(R.string.settings_notif_invoice_5days);
            case "notificationSettingsLetterArrives":
                return getString(R.string.settings_notif_letter_arrives);
            case "notificationSettingsRcvdShipmentsDeliverySelectionEvent":
                return getString(R.string.settings_notif_delivery_selection);
            case "notificationSettingsRcvdShipmentsReadyForPickUp":
                return getString(R.string.settings_notif_ready_for_pickup);
            case "notificationSettingsSentShipmentsAllEvents":
                return getString(R.string.settings_notif_all_events);
            case "notificationSettingsSentShipmentsPickedUp":
                return getString(R.string.settings_notif_picked_up);
            case "notificationSettingsInvoiceArrives":
                return getString(R.string.settings_notif_invoice_arrives);
            case "notificationSettingsAllowNotifications":
                return getString(R.string.settings_notif_allow);
            case "notificationSettingsInvoicesOnDueDate":
                return getString(R.string.settings_notif_invoice_due);
            default:
                break;
        }
        return "";
    }

    public abstract SingleLiveEvent getNotificationSwitch();

    public abstract LiveData getPageLiveData();

    /** The page's top button (open the system's notification settings of the app). */
    public abstract void onActionClicked();

    public abstract void refresh();

    public abstract void saveSetting(String str, boolean z);

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The switch's tag holds the setting id, and a switch with no tag is ignored.
        if (button != null) {
            Object tag = button.getTag();
            if (tag != null) {
                // For the allow-notifications id the new value is sent to the switch event first;
                // for example, unchecking it emits false and then calls saveSetting with that id
                // and false.
                if (Intrinsics.areEqual(tag, "notificationSettingsAllowNotifications")) {
                    getNotificationSwitch().setValue(Boolean.valueOf(isChecked));
                }
                saveSetting((String) tag, isChecked);
            }
        }
    }
}
