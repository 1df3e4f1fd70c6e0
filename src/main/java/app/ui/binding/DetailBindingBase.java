/*
 * Holds the nine views of the add-biometrics layout as final fields set once in the constructor,
 * plus the current AddBiometricsViewModel. DetailBindingImplA, B and C fill these fields from the
 * inflated view tree and implement setModel, which drives the visibility bindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;
import mfa.AddBiometricsViewModel;

public abstract class DetailBindingBase extends ViewDataBinding {

    public static final int NONE;

    public final ImageView avatar;
    public final ImageView banner;
    public final TextView bodyText;
    public final Button primaryButton;
    public final ProgressBar progressBar;
    public final ConstraintLayout rootLayout;
    public final Button secondaryButton;
    public final TextView footerText;
    public final TextView titleText;
    /**
     * Read by the subclasses' executeBindings on each pass; it is null until setModel stores a
     * model.
     */
    public AddBiometricsViewModel mModel;

    static {
        NONE = 0;
    }

    public DetailBindingBase(View root
        , Button primaryButton
        , Button secondaryButton
        , ConstraintLayout rootLayout
        , ImageView avatar
        , ProgressBar progressBar
        , ImageView banner
        , TextView titleText
        , TextView bodyText
        , TextView footerText
        ) {
        // The 2 reserves two observable local-field slots. The subclasses use slot 0 for the model
        // and slot 1 for its loading LiveData.
        super(root, 2);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.rootLayout = rootLayout;
        this.avatar = avatar;
        this.progressBar = progressBar;
        this.banner = banner;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    public abstract void setModel(AddBiometricsViewModel model);

}
