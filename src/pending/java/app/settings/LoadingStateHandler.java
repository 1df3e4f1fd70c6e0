package app.settings;

import D9.Function1;
import E9.Intrinsics;
import E9.Lambda;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.jalviza.arrow.util.CommonUtilsKt;
import layout.IncludedBinding;
import q9.Unit;

public final class LoadingStateHandler extends Lambda implements Function1 {
    public final int kind;
    public final NotificationSettingsFragment2 fragment;

    public LoadingStateHandler(NotificationSettingsFragment2 notificationSettingsFragment2, int i) {
        super(1);
        this.kind = i;
        this.fragment = notificationSettingsFragment2;
    }

    @Override
    public final Object invoke(Object obj) {
        NotificationSettingsFragment2 notificationSettingsFragment2 = this.fragment;
        switch (this.kind) {
            case 0:
                Boolean visible = (Boolean) obj;
                ConstraintLayout root = (ConstraintLayout) ((IncludedBinding) notificationSettingsFragment2.binding.includedLayout).root;
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                Intrinsics.checkNotNull(visible);
                CommonUtilsKt.setVisibleOrGone(root, visible);
                return Unit.INSTANCE;
            default:
                Boolean bool = (Boolean) obj;
                if (Intrinsics.areEqual((Object) bool, (Object) Boolean.TRUE)) {
                    ((ScrollView) notificationSettingsFragment2.binding.scrollView).setVisibility(4);
                    ((ProgressBar) notificationSettingsFragment2.binding.progressBar).setVisibility(0);
                } else if (Intrinsics.areEqual((Object) bool, (Object) Boolean.FALSE)) {
                    ((ScrollView) notificationSettingsFragment2.binding.scrollView).setVisibility(0);
                    ((ProgressBar) notificationSettingsFragment2.binding.progressBar).setVisibility(4);
                }
                return Unit.INSTANCE;
        }
    }
}
