/*
 * Works out the empty-page flag for the mediator in BaseNotificationSettingsViewModel, with kind
 * naming which source just emitted. Either branch sets true only when nothing is loading and the
 * page is missing or empty. It reads the other source's current value for the half it did not
 * receive.
 */
package app.settings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.MediatorLiveData;
import com.jalviza.arrow.data.api.SettingsPage;
import kotlin.Unit;

public final class EmptySettingsHandler extends Lambda implements Function1 {
    public final int kind;
    public final MediatorLiveData mediator;
    public final BaseNotificationSettingsViewModel viewModel;

    public EmptySettingsHandler(MediatorLiveData liveData, BaseNotificationSettingsViewModel viewModel, int i) {
        super(1);
        this.kind = i;
        this.mediator = liveData;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        MediatorLiveData liveData = this.mediator;
        BaseNotificationSettingsViewModel viewModel = this.viewModel;
        switch (this.kind) {
            case 0: {
                Boolean bool = (Boolean) obj;
                boolean z;
                // Loading true forces false; otherwise the current page decides.
                if (!bool.booleanValue()) {
                    SettingsPage page = (SettingsPage) viewModel.getPageLiveData().getValue();
                    z = page == null || page.isEmpty();
                } else {
                    z = false;
                }
                liveData.setValue(Boolean.valueOf(z));
                return Unit.INSTANCE;
            }
            default: {
                SettingsPage page = (SettingsPage) obj;
                // Only an exact TRUE blocks the flag, so an unset loading value counts as not
                // loading; an empty page with loading unset gives true.
                boolean z2 = (page == null || page.isEmpty())
                        && !Intrinsics.areEqual(viewModel.getEnabledState().getValue(), (Object) Boolean.TRUE);
                liveData.setValue(Boolean.valueOf(z2));
                return Unit.INSTANCE;
            }
        }
    }
}
