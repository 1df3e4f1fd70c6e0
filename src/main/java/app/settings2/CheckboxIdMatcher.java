/*
 * Kotlin one-argument predicate that holds a checkbox and, given another checkbox, returns whether
 * both ids are equal; Intrinsics.areEqual lets two null ids match without a NullPointerException.
 */
package app.settings2;

import com.jalviza.arrow.data.api.SettingsPage;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CheckboxIdMatcher extends Lambda implements Function1 {
    public final SettingsPage.Checkbox checkbox;

    public CheckboxIdMatcher(SettingsPage.Checkbox checkbox) {
        super(1);
        this.checkbox = checkbox;
    }

    @Override
    public final Object invoke(Object obj) {
        return Intrinsics.areEqual(((SettingsPage.Checkbox) obj).getId(), this.checkbox.getId());
    }
}
