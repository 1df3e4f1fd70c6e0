/*
 * Holds final references to one button, an icon image and a title and subtitle text view, set once
 * in the constructor so callers can reach these views directly without looking them up.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActionButtonsHolder {
    public final Button actionButton;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;

    public ActionButtonsHolder(ConstraintLayout constraintLayout, Button button, ImageView imageView, TextView textView, TextView textView2) {
        this.actionButton = button;
        this.iconView = imageView;
        this.titleView = textView;
        this.subtitleView = textView2;
    }
}
