package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jalviza.arrow.R;

/** View binding of layout/activity_onboarding (new-user onboarding). */
public final class ActivityOnboardingBinding {
    public final ConstraintLayout root;
    public final ImageView imageViewPerson1, imageViewPerson2, imageViewLeftBoxes1, imageViewLeftBoxes2,
            imageViewRightBoxes1, imageViewRightBoxes2;
    public final LinearLayout checkBoxViewGroup;
    public final Button buttonAccept, buttonReject, buttonAcceptLandscape, buttonRejectLandscape;
    /** The button hidden on the last screen: the reject (previous) button. */
    public final Button actionButton;
    public final ViewPager2 viewPager;
    public final TabLayout tabs;

    private ActivityOnboardingBinding(View view) {
        root = (ConstraintLayout) view;
        imageViewPerson1 = view.findViewById(R.id.imageViewPerson1);
        imageViewPerson2 = view.findViewById(R.id.imageViewPerson2);
        imageViewLeftBoxes1 = view.findViewById(R.id.imageViewLeftBoxes1);
        imageViewLeftBoxes2 = view.findViewById(R.id.imageViewLeftBoxes2);
        imageViewRightBoxes1 = view.findViewById(R.id.imageViewRightBoxes1);
        imageViewRightBoxes2 = view.findViewById(R.id.imageViewRightBoxes2);
        checkBoxViewGroup = view.findViewById(R.id.checkBoxViewGroup);
        buttonAccept = view.findViewById(R.id.buttonAccept);
        buttonReject = view.findViewById(R.id.buttonReject);
        buttonAcceptLandscape = view.findViewById(R.id.buttonAcceptLandscape);
        buttonRejectLandscape = view.findViewById(R.id.buttonRejectLandscape);
        actionButton = buttonReject;
        viewPager = view.findViewById(R.id.viewPager);
        tabs = view.findViewById(R.id.tabs);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityOnboardingBinding inflate(LayoutInflater inflater) {
        return new ActivityOnboardingBinding(inflater.inflate(R.layout.activity_onboarding, null, false));
    }
}
