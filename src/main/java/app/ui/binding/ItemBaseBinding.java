/*
 * Abstract data-binding base that holds nine views of a PinFlowViewModel layout and the view
 * model, which a subclass such as ItemSummaryBinding fills and updates.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import app.mfa.PinFlowViewModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

public abstract class ItemBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_ID;
    public PinFlowViewModel viewModel;

    public final TextView authorView;
    public final TextView dateView;
    public final FragmentContainerView detailFragment;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final ProgressBar progressBar2;
    public final FragmentContainerView contentFragment;
    public final ImageView thumbnailView;
    public final TextView titleView;

    static {
        DEFAULT_ID = 0;
    }

    public ItemBaseBinding(View view, TextView titleView, FragmentContainerView contentFragment, ProgressBar progressBar2, ImageView thumbnailView, ImageView iconView, FragmentContainerView detailFragment, TextView subtitleView, TextView dateView, TextView authorView) {
        // 2 is the number of local observable slots; ItemSummaryBinding uses id 0 for the view
        // model and id 1 for showProgress.
        super(view, 2);
        this.titleView = titleView;
        this.contentFragment = contentFragment;
        this.progressBar2 = progressBar2;
        this.thumbnailView = thumbnailView;
        this.iconView = iconView;
        this.detailFragment = detailFragment;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
        this.authorView = authorView;
    }

    /**
     * ItemSummaryBinding's version stores the model, sets its dirty bit and requests a rebind.
     */
    public abstract void setViewModel(PinFlowViewModel pinFlowViewModel);
}
