/*
 * Static pass-throughs to TextView's line-break strategy, hyphenation frequency and
 * compound-drawable tint getters and setters. Each one forwards its argument and its result
 * unchanged.
 */
package compat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.TextView;

public abstract class TextViewCompatApi23 {
    public static int getBreakStrategy(TextView textView) {
        return textView.getBreakStrategy();
    }

    public static ColorStateList getCompoundDrawableTintList(TextView textView) {
        return textView.getCompoundDrawableTintList();
    }

    public static PorterDuff.Mode getCompoundDrawableTintMode(TextView textView) {
        return textView.getCompoundDrawableTintMode();
    }

    public static int getHyphenationFrequency(TextView textView) {
        return textView.getHyphenationFrequency();
    }

    /**
     * The int is passed through unchecked, so callers must supply one of the platform's
     * break-strategy constants.
     */
    public static void setBreakStrategy(TextView textView, int n) {
        textView.setBreakStrategy(n);
    }

    /**
     * The tint list and the mode set below apply together to every compound drawable of the view,
     * not to one side.
     */
    public static void setCompoundDrawableTintList(TextView textView, ColorStateList colorStateList) {
        textView.setCompoundDrawableTintList(colorStateList);
    }

    public static void setCompoundDrawableTintMode(TextView textView, PorterDuff.Mode mode) {
        textView.setCompoundDrawableTintMode(mode);
    }

    public static void setHyphenationFrequency(TextView textView, int n) {
        textView.setHyphenationFrequency(n);
    }
}
