package app.ui.binding;

import app.mfa.MfaPinViewModel;

import P0.m_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Shared view fields for a parcel detail layout bound to an MfaPinViewModel; subclasses fill in
 * the binding logic.
 */
public abstract class ParcelDetailBindingBase extends m_2 {
    public static final int DEFAULT_VALUE;
    public MfaPinViewModel viewModel;
    public final TextView titleText;
    public final ConstraintLayout detailsLayout;
    public final TextView subtitleText;
    public final ProgressBar progressBar;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    public final ConstraintLayout statusLayout;
    public final TextView statusText;
    public final TextView labelText;
    public final TextView actionText;

    static {
        DEFAULT_VALUE = 0;
    }

    public ParcelDetailBindingBase(View view, TextView titleText, ConstraintLayout detailsLayout, TextView subtitleText, ProgressBar progressBar, ImageView primaryIcon, ImageView secondaryIcon, ConstraintLayout statusLayout, TextView statusText, TextView labelText, TextView actionText) {
        // The 3 passed to the base is the number of observable slots this binding reserves.
        super(view, 3);
        this.titleText = titleText;
        this.detailsLayout = detailsLayout;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.statusLayout = statusLayout;
        this.statusText = statusText;
        this.labelText = labelText;
        this.actionText = actionText;
    }

    /**
     * Subclasses must store the model and schedule a rebind.
     */
    public abstract void setViewModel(MfaPinViewModel viewModel);
}
