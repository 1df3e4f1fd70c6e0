package app.settings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.jalviza.arrow.util.CommonUtilsKt;
import kotlin.Unit;

public final class LoadingStateHandler extends Lambda implements Function1 {
    public final int kind;
    public final BaseNotificationSettingsFragment fragment;

    public LoadingStateHandler(BaseNotificationSettingsFragment notificationSettingsFragment2, int i) {
        super(1);
        this.kind = i;
        this.fragment = notificationSettingsFragment2;
    }

    @Override
    public final Object invoke(Object obj) {
        BaseNotificationSettingsFragment notificationSettingsFragment2 = this.fragment;
        switch (this.kind) {
            case 0:
                Boolean visible = (Boolean) obj;
                ConstraintLayout root = notificationSettingsFragment2.getBinding().getIncludedLayout().getRoot();
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                Intrinsics.checkNotNull(visible);
                CommonUtilsKt.setVisibleOrGone(root, visible);
                return Unit.INSTANCE;
            default:
                Boolean bool = (Boolean) obj;
                if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                    notificationSettingsFragment2.getBinding().getScrollView().setVisibility(4);
                    notificationSettingsFragment2.getBinding().getProgressBar().setVisibility(0);
                } else if (Intrinsics.areEqual(bool, Boolean.FALSE)) {
                    notificationSettingsFragment2.getBinding().getScrollView().setVisibility(0);
                    notificationSettingsFragment2.getBinding().getProgressBar().setVisibility(4);
                }
                return Unit.INSTANCE;
        }
    }
}
