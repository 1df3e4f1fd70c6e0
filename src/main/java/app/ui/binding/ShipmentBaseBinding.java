package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import mfa.MfaDeactivationViewModel;

/**
 * The base of activity_mfa_deactivation's data bindings (as ParcelDetailBindingImpl/LegacyImpl use it): the
 * layout's bound views, in the order the bindings pass them, and the view model (five observed fields).
 */
public abstract class ShipmentBaseBinding extends ViewDataBinding {
    /**
     * Public and mutable. Subclasses assign it in setViewModel.
     */
    public MfaDeactivationViewModel viewModel;
    public final TextView dateText;
    public final TextView labelText;
    public final ConstraintLayout detailsLayout;
    public final FragmentContainerView mapContainer;
    public final ProgressBar progressBar;
    public final ImageView stateHeader;
    public final ConstraintLayout infoLayout;
    public final FragmentContainerView timelineContainer;
    public final TextView subtitleText;
    public final TextView actionText;
    public final TextView titleText;

    /**
     * Argument order must match what ParcelDetailBindingImpl and its legacy variant pass.
     */
    public ShipmentBaseBinding(View view, TextView dateText, TextView labelText, ConstraintLayout detailsLayout, FragmentContainerView mapContainer, ProgressBar progressBar, ImageView stateHeader, ConstraintLayout infoLayout, FragmentContainerView timelineContainer, TextView subtitleText, TextView actionText, TextView titleText) {
        // 5: the number of view-model fields this binding observes.
        super(view, 5);
        this.dateText = dateText;
        this.labelText = labelText;
        this.detailsLayout = detailsLayout;
        this.mapContainer = mapContainer;
        this.progressBar = progressBar;
        this.stateHeader = stateHeader;
        this.infoLayout = infoLayout;
        this.timelineContainer = timelineContainer;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.titleText = titleText;
    }

    /**
     * Subclasses store the model and register its five observed fields.
     */
    public abstract void setViewModel(MfaDeactivationViewModel viewModel);
}
