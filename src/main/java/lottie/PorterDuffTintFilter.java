/*
 * A final PorterDuffColorFilter subclass that passes its color and blend mode straight to the
 * platform constructor.
 */
package lottie;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class PorterDuffTintFilter
extends PorterDuffColorFilter {
    public PorterDuffTintFilter(int n, PorterDuff.Mode mode) {
        super(n, mode);
    }
}
