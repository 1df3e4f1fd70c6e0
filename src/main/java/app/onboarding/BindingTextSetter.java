/*
 * Sets text on one view of a CookiesFragment's binding when called with a String, and returns Unit
 * so it can serve as a one-argument Kotlin function. The index chosen at construction picks the
 * target: 0 the title, 1 the body, 2 the optional text, 3 the primary button, and any other value
 * the secondary button.
 */
package app.onboarding;

import android.widget.Button;
import android.widget.TextView;

import app.binding.CookiesBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BindingTextSetter extends Lambda implements Function1 {
    public final int index;
    public final CookiesFragment owner;

    public BindingTextSetter(CookiesFragment fragment, int index) {
        super(1);
        this.index = index;
        this.owner = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch reads owner.binding at call time, and checkNotNull throws if it is null, so
        // calls must come while the fragment holds a binding.
        switch (index) {
            case 0:
                String str = (String) obj;
                CookiesBinding lazyViewModel = owner.binding;
                Intrinsics.checkNotNull(lazyViewModel);
                ((TextView) lazyViewModel.titleText).setText(str);
                return Unit.INSTANCE;
            case 1:
                String str2 = (String) obj;
                CookiesBinding lazyViewModel2 = owner.binding;
                Intrinsics.checkNotNull(lazyViewModel2);
                ((TextView) lazyViewModel2.bodyText).setText(str2);
                return Unit.INSTANCE;
            case 2:
                String str3 = (String) obj;
                CookiesBinding lazyViewModel3 = owner.binding;
                Intrinsics.checkNotNull(lazyViewModel3);
                TextView textView = (TextView) lazyViewModel3.optionalText;
                // optionalText may be null in the binding, so the text is dropped instead of
                // failing; secondaryButton in the default branch is handled the same way.
                if (textView != null) {
                    textView.setText(str3);
                }
                return Unit.INSTANCE;
            case 3:
                String str4 = (String) obj;
                CookiesBinding lazyViewModel4 = owner.binding;
                Intrinsics.checkNotNull(lazyViewModel4);
                ((Button) lazyViewModel4.primaryButton).setText(str4);
                return Unit.INSTANCE;
            default:
                String str5 = (String) obj;
                CookiesBinding lazyViewModel5 = owner.binding;
                Intrinsics.checkNotNull(lazyViewModel5);
                Button button = (Button) lazyViewModel5.secondaryButton;
                if (button != null) {
                    button.setText(str5);
                }
                return Unit.INSTANCE;
        }
    }
}
