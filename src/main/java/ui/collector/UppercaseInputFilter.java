/*
 * Upper-cases text typed into a field, using the device's default locale.
 */
package ui.collector;

import android.text.InputFilter;
import android.text.Spanned;

import com.jalviza.arrow.ui.collector.CollectorActivity;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class UppercaseInputFilter implements InputFilter {
    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        int i5 = CollectorActivity.DEFAULT_PAGE;
        String string = charSequence.toString();
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        String upperCase = string.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        return upperCase;
    }
}
