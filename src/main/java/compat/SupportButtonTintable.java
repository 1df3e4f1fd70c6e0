/*
 * Declares the contract for views whose button drawable takes a tint color list and a Porter-Duff
 * blend mode.
 */
package compat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface SupportButtonTintable {
    ColorStateList getSupportButtonTintList();

    void setSupportButtonTintList(ColorStateList tint);

    void setSupportButtonTintMode(PorterDuff.Mode mode);
}
