/*
 * Static pass-throughs to three platform calls: the localized digit strings of an ICU
 * DecimalFormatSymbols, a TextView's text-metrics parameters, and the setter for its
 * first-baseline-to-top height.
 */
package compat;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

public abstract class TextViewCompatApi29 {
    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    public static PrecomputedText.Params getTextMetricsParams(TextView textView) {
        return textView.getTextMetricsParams();
    }

    /**
     * The height is in pixels, as the platform setter takes it.
     */
    public static void setFirstBaselineToTopHeight(TextView textView, int n) {
        textView.setFirstBaselineToTopHeight(n);
    }
}
