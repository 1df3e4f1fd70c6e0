/*
 * Static pass-throughs that forward each call directly to the matching TextView or View method,
 * with no version checks, argument changes or caching of their own. The caller supplies the view,
 * and any result comes back exactly as the platform returns it.
 */
package compat;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public abstract class TextViewCompatApi17 {
    public static Drawable[] getCompoundDrawablesRelative(TextView textView) {
        return textView.getCompoundDrawablesRelative();
    }

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }

    public static int getTextDirection(View view) {
        return view.getTextDirection();
    }

    public static Locale getTextLocale(TextView textView) {
        return textView.getTextLocale();
    }

    /**
     * Relative order is start, top, end, bottom, as the platform takes it; unlike the
     * IntrinsicBounds variants, each drawable must already have its bounds set.
     */
    public static void setCompoundDrawablesRelative(TextView textView, Drawable drawable, Drawable drawable2, Drawable drawable3, Drawable drawable4) {
        textView.setCompoundDrawablesRelative(drawable, drawable2, drawable3, drawable4);
    }

    /**
     * The four ints are drawable resource ids for start, top, end and bottom, in that order, with
     * 0 meaning no drawable on that side.
     */
    public static void setCompoundDrawablesRelativeWithIntrinsicBoundsRes(TextView textView, int n, int n2, int n3, int n4) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(n, n2, n3, n4);
    }

    public static void setCompoundDrawablesRelativeWithIntrinsicBounds(TextView textView, Drawable drawable, Drawable drawable2, Drawable drawable3, Drawable drawable4) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, drawable2, drawable3, drawable4);
    }

    public static void setTextDirection(View view, int n) {
        view.setTextDirection(n);
    }
}
