/*
 * Abstract data-binding base that keeps final references to a subclass's title and tracking texts,
 * progress bar, two icons and transit views. It also keeps a mutable view-model field that
 * subclasses fill through setViewModel.
 */
package app.ui.binding;

import app.mfa.MfaPinViewModel;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ParcelDetailBindingBase extends ViewDataBinding {
    /**
     * Fixed at 0 in the static block below and never changed.
     */
    public static final int DEFAULT_VALUE;
    public MfaPinViewModel viewModel;
    public final TextView parcelTitle;
    public final ConstraintLayout parcelTitleArea;
    public final TextView parcelTracking;
    public final ProgressBar progressBarDelivery;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    public final ConstraintLayout transitDetail;
    public final TextView transitInfo;
    public final TextView transitLabel;
    public final TextView transitStatusAction;

    static {
        DEFAULT_VALUE = 0;
    }

    public ParcelDetailBindingBase(View view, TextView titleText, ConstraintLayout detailsLayout, TextView subtitleText, ProgressBar progressBar, ImageView primaryIcon, ImageView secondaryIcon, ConstraintLayout statusLayout, TextView statusText, TextView labelText, TextView actionText) {
        // The root view and the count 3 go to ViewDataBinding. Each view is stored under a field
        // name that differs from its parameter name, e.g. subtitleText becomes parcelTracking and
        // statusLayout becomes transitDetail, so check the order when changing callers.
        super(view, 3);
        this.parcelTitle = titleText;
        this.parcelTitleArea = detailsLayout;
        this.parcelTracking = subtitleText;
        this.progressBarDelivery = progressBar;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.transitDetail = statusLayout;
        this.transitInfo = statusText;
        this.transitLabel = labelText;
        this.transitStatusAction = actionText;
    }

    /**
     * Subclasses decide how a new view model is stored, registered and bound.
     */
    public abstract void setViewModel(MfaPinViewModel viewModel);
}
