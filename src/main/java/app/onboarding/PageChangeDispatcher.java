/*
 * Implements ViewPager2 page callbacks in three modes chosen by kind, with target holding the data
 * for that mode. Kind 0 turns a selected page into a LoginStep from the activity's navigation list
 * and writes it to the view model's step trigger. Kind 1 ignores every event, and kind 2 forwards
 * events in list order to a list of callbacks. onPageSelected treats any kind other than 0 and 1
 * as the list form, while the two scroll methods forward only for kind 2.
 */
package app.onboarding;

import com.jalviza.arrow.ui.onboarding.HybridOnboardingActivity;
import app.login.viewmodel.LoginStep;
import app.login.viewmodel.LoginViewModel;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object target;

    // Composite form: forwards every event to the callbacks held in the list.
    public PageChangeDispatcher() {
        super();
        kind = 2;
        // Capacity 3 only sizes the list at first; the list can hold more callbacks.
        target = new ArrayList<>(3);
    }

    /**
     * target must match kind: a HybridOnboardingActivity for 0 or an ArrayList of
     * OnPageChangeCallback for the list form, or the cast at dispatch fails.
     */
    public PageChangeDispatcher(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (kind) {
            case 1:
                return;
            case 2:
                // If a callback adds or removes list entries during iteration, the iterator can
                // throw ConcurrentModificationException, which is rethrown as
                // IllegalStateException with that cause.
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) target) {
                        callback.onPageScrollStateChanged(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException(
                            "Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (kind) {
            case 2:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) target) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException(
                            "Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (kind) {
            case 0:
                {
                    LoginViewModel viewModel = ((HybridOnboardingActivity) target).getViewModel();
                    List list = (List) viewModel.getNavigationEvent().getValue();
                    // Without a navigation list no step is written.
                    if (list != null) {
                        // An empty list gives the range 0..-1, which throws here instead of
                        // indexing into an empty list.
                        kotlin.ranges.IntRange range = new kotlin.ranges.IntRange(0, list.size() - 1);
                        if (range.isEmpty()) {
                            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + ".");
                        }
                        // Clamp the position into the list's index range.
                        if (position < 0) {
                            position = 0;
                        } else if (position > range.getLast()) {
                            position = range.getLast();
                        }
                        // For example, with three steps a position of 5 becomes 2 and a position
                        // of -1 becomes 0, so get never goes out of bounds.
                        LoginStep step = (LoginStep) list.get(position);
                        viewModel.getStepTrigger().setValue(step);
                    }
                    return;
                }
            case 1:
                return;
            default:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) target) {
                        callback.onPageSelected(position);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException(
                            "Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }
}
