/*
 * An AppCompat text view that, after the normal text appearance is applied, also applies a line
 * height taken from that appearance when a theme boolean allows it. resolveDimension tries the
 * given attribute indexes in order and returns the first non-negative pixel size. It resolves
 * theme attribute references through the context's theme along the way.
 */
package app.textstyle;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import theme.Preconditions;

import styles.TextAppearanceAttrs;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A {@link AppCompatTextView} which applies the line height defined on its text appearance.
 */
public final class LineHeightTextView extends AppCompatTextView {

    public LineHeightTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public final void setTextAppearance(Context context, int resourceId) {
        super.setTextAppearance(context, resourceId);
        if (Preconditions.resolveBoolean(context, 2130969807, true)) {
            TypedArray a = context.getTheme().obtainStyledAttributes(resourceId, TextAppearanceAttrs.LINE_HEIGHT_ATTRS);
            // Tries index 1 of the line-height attributes first, then index 2.
            int lineHeight = resolveDimension(getContext(), a, 1, 2);
            a.recycle();
            // -1 means neither index gave a dimension, so the line height set by the appearance is
            // left as it is.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }

    public static int resolveDimension(Context context, TypedArray a, int... attributes) {
        int value = -1;
        // The loop stops once a value is found. For example, if index 1 gives -1 and index 2 gives
        // 24, the result is 24.
        for (int i = 0; i < attributes.length && value < 0; ++i) {
            int attribute = attributes[i];

            TypedValue tv = new TypedValue();

            // TYPE_ATTRIBUTE means the entry refers to a theme attribute whose id is in data, so
            // it must be looked up in the theme rather than read directly.
            if (a.getValue(attribute, tv) && tv.type == TypedValue.TYPE_ATTRIBUTE) {
                int attrResId = tv.data;
                TypedArray a2 = context.getTheme().obtainStyledAttributes(new int[]{attrResId});
                // Gives -1 when the theme value is missing or is not a dimension, so the next
                // index is tried.
                value = a2.getDimensionPixelSize(0, -1);
                a2.recycle();
            } else {
                value = a.getDimensionPixelSize(attribute, -1);
            }
        }
        return value;
    }
}
