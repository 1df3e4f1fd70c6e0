package app.settings;

import D9.Function1;
import E9.Intrinsics;
import E9.Lambda;
import androidx.lifecycle.A_2;
import com.jalviza.arrow.data.api.SettingsPage;
import q9.Unit;

public final class EmptySettingsHandler extends Lambda implements Function1 {
    public final int kind;
    public final A_2 mediator;
    public final NotificationSettingsViewModel2 viewModel;

    public EmptySettingsHandler(A_2 liveData, NotificationSettingsViewModel2 notificationSettingsViewModel2, int i) {
        super(1);
        this.kind = i;
        this.mediator = liveData;
        this.viewModel = notificationSettingsViewModel2;
    }

    @Override
    public final Object invoke(Object obj) {
        A_2 liveData = this.mediator;
        NotificationSettingsViewModel2 notificationSettingsViewModel2 = this.viewModel;
        switch (this.kind) {
            case 0: {
                Boolean bool = (Boolean) obj;
                boolean z;
                if (!bool.booleanValue()) {
                    SettingsPage page = (SettingsPage) notificationSettingsViewModel2.getPageLiveData().d();
                    z = page == null || page.isEmpty();
                } else {
                    z = false;
                }
                liveData.k(Boolean.valueOf(z));
                return Unit.INSTANCE;
            }
            default: {
                SettingsPage page = (SettingsPage) obj;
                boolean z2 = (page == null || page.isEmpty())
                        && !Intrinsics.areEqual(notificationSettingsViewModel2.getEnabledState().d(), (Object) Boolean.TRUE);
                liveData.k(Boolean.valueOf(z2));
                return Unit.INSTANCE;
            }
        }
    }
}
