/*
 * Holds references to seventeen views of a layout bound to an MfaAuthenticationViewModel: buttons,
 * texts, icons, progress bars, layouts and two fragment containers. All seventeen are final fields
 * assigned once in the constructor. Subclasses implement setModel to bind the model to these
 * views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.databinding.ViewDataBinding;
import mfa.MfaAuthenticationViewModel;

public abstract class FragmentBindingBase extends ViewDataBinding {

    public static final int NONE;

    public final Button actionButton;
    public final TextView bioTitleText;
    public final ProgressBar loadingBar;
    public final ProgressBar progressBar;
    public final ConstraintLayout pinLayout;
    public final ConstraintLayout headerLayout;
    public final AppCompatImageView bioIcon;
    public final FragmentContainerView contentContainer;
    public final FragmentContainerView pinContainer;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView labelOne;
    public final TextView labelThree;
    public final TextView bioSwitchText;
    public final TextView bioMessageText;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * Null until a subclass's setModel stores a model.
     */
    public MfaAuthenticationViewModel mModel;

    static {
        NONE = 0;
    }

    public FragmentBindingBase(View root
        , TextView titleText
        , TextView subtitleText
        , ConstraintLayout headerLayout
        , Button actionButton
        , FragmentContainerView contentContainer
        , ProgressBar loadingBar
        , ImageView leftIcon
        , ImageView rightIcon
        , ProgressBar syncBar
        , ConstraintLayout bottomLayout
        , FragmentContainerView detailContainer
        , TextView captionText
        , TextView hintText
        , AppCompatImageView closeIcon
        , TextView labelOne
        , TextView labelTwo
        , TextView labelThree
        ) {
        // The 5 reserves observable local-field slots 0 through 4 for subclasses to register.
        super(root, 5);
        // Several parameters are stored under other names: captionText as bioTitleText, syncBar as
        // progressBar, bottomLayout as pinLayout, closeIcon as bioIcon, detailContainer as
        // pinContainer, labelTwo as bioSwitchText, and hintText as bioMessageText. Callers must
        // pass views in parameter order, not field order.
        this.actionButton = actionButton;
        this.bioTitleText = captionText;
        this.loadingBar = loadingBar;
        this.progressBar = syncBar;
        this.pinLayout = bottomLayout;
        this.headerLayout = headerLayout;
        this.bioIcon = closeIcon;
        this.contentContainer = contentContainer;
        this.pinContainer = detailContainer;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.labelOne = labelOne;
        this.labelThree = labelThree;
        this.bioSwitchText = labelTwo;
        this.bioMessageText = hintText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public abstract void setModel(MfaAuthenticationViewModel model);

}
