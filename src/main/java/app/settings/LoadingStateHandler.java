/*
 * Observer callbacks for BaseNotificationSettingsFragment, with kind choosing which views they
 * drive. Kind 0 shows or hides the root of the included layout from a Boolean. Any other kind
 * swaps the scroll view and the progress bar according to a loading flag.
 */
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

    public LoadingStateHandler(BaseNotificationSettingsFragment fragment, int i) {
        super(1);
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        BaseNotificationSettingsFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                Boolean visible = (Boolean) obj;
                ConstraintLayout root = fragment.getBinding().getIncludedLayout().getRoot();
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                // A null value throws here instead of reaching setVisibleOrGone.
                Intrinsics.checkNotNull(visible);
                CommonUtilsKt.setVisibleOrGone(root, visible);
                return Unit.INSTANCE;
            default:
                Boolean bool = (Boolean) obj;
                // 4 and 0 are View.INVISIBLE and View.VISIBLE; the invisible scroll view keeps its
                // layout space while the spinner shows. A null flag changes neither view.
                if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                    fragment.getBinding().getScrollView().setVisibility(4);
                    fragment.getBinding().getProgressBar().setVisibility(0);
                } else if (Intrinsics.areEqual(bool, Boolean.FALSE)) {
                    fragment.getBinding().getScrollView().setVisibility(0);
                    fragment.getBinding().getProgressBar().setVisibility(4);
                }
                return Unit.INSTANCE;
        }
    }
}
