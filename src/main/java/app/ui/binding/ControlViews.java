/*
 * Plain holder for six views of one layout: two buttons, a badge, an icon, a subtitle and a title.
 * Each is kept in a public final field that the constructor assigns once.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ControlViews {

    public final Button negativeButton;
    public final Button positiveButton;
    public final ImageView badge;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;

    /**
     * Each argument is stored as given, with no null check.
     */
    public ControlViews(ConstraintLayout root_, Button negativeButton, Button positiveButton, ImageView badge, ImageView icon, TextView subtitle, TextView title) {
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.badge = badge;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }

}
