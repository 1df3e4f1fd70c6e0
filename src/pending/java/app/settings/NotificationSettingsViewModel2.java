package app.settings;

import E9.Intrinsics;
import android.app.Application;
import android.widget.CompoundButton;
import androidx.lifecycle.B_2;
import app.login.viewmodel.BaseViewModel;
import com.jalviza.arrow.util.NonNullLiveData;
import com.jalviza.arrow.util.SingleLiveEvent;
import lambdas.LazyInitializer;
import q9.i_2;

public abstract class NotificationSettingsViewModel2 extends BaseViewModel implements CompoundButton.OnCheckedChangeListener {
    public final i_2 lazyState;

    public NotificationSettingsViewModel2(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
        LazyInitializer initializer = new LazyInitializer(this, 11);
        this.lazyState = new i_2(initializer);
    }

    public abstract NonNullLiveData getEnabledState();

    public final String getLabelForKey(String str) {
        switch (str) {
            case "notificationSettingsRcvdShipmentsAllEvents":
                return getString(2131951646);
            case "notificationSettingsInvoices5DaysPastDue":
                return getString(2131951796);
            case "notificationSettingsLetterArrives":
                return getString(2131951983);
            case "notificationSettingsRcvdShipmentsDeliverySelectionEvent":
                return getString(2131952037);
            case "notificationSettingsRcvdShipmentsReadyForPickUp":
                return getString(2131952039);
            case "notificationSettingsSentShipmentsAllEvents":
                return getString(2131951646);
            case "notificationSettingsSentShipmentsPickedUp":
                return getString(2131952040);
            case "notificationSettingsInvoiceArrives":
                return getString(2131951982);
            case "notificationSettingsAllowNotifications":
                return getString(2131951647);
            case "notificationSettingsInvoicesOnDueDate":
                return getString(2131951816);
            default:
                break;
        }
        return "";
    }

    public abstract SingleLiveEvent getNotificationSwitch();

    public abstract B_2 getPageLiveData();

    public abstract void refresh();

    public abstract void saveSetting(String str, boolean z);

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (compoundButton != null) {
            Object tag = compoundButton.getTag();
            if (tag != null) {
                if (Intrinsics.areEqual(tag, "notificationSettingsAllowNotifications")) {
                    getNotificationSwitch().k(Boolean.valueOf(z));
                }
                String tag2 = (String) tag;
                saveSetting(tag2, z);
            }
        }
    }
}
