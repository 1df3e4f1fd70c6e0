package app.onboarding;

import com.jalviza.arrow.ui.onboarding.HybridOnboardingActivity;
import app.login.viewmodel.LoginStep;
import app.login.viewmodel.LoginViewModel;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * Page-change callback with three kinds: 0 drives the onboarding view model, 1 notifies a single
 * target, 2 fans out to a callback list.
 */
public final class PageChangeDispatcher extends H1.i_2 {
    public final int kind;
    public final Object target;

    // Composite form: forwards every event to the callbacks held in the list.
    public PageChangeDispatcher() {
        kind = 2;
        super();
        // The list starts with room for three callbacks and grows as needed.
        target = new ArrayList<>(3);
    }

    public PageChangeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        super();
    }

    @Override
    public void a(int state) {
        switch (kind) {
            case 1:
                ((G1.d_2) target).c(false);
                return;
            case 2:
                // The list is iterated directly, so changing it from inside a callback surfaces as
                // ConcurrentModificationException, rethrown with a clearer message.
                try {
                    for (H1.i_2 callback : (ArrayList<H1.i_2>) target) {
                        callback.a(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException(
                            "Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            // Kinds 0 and 1 ignore scroll-state changes.
            default:
                return;
        }
    }

    @Override
    public void b(int position, float positionOffset, int positionOffsetPixels) {
        switch (kind) {
            case 2:
                try {
                    for (H1.i_2 callback : (ArrayList<H1.i_2>) target) {
                        callback.b(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException(
                            "Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            // Only the composite form forwards scroll progress.
            default:
                return;
        }
    }

    @Override
    public final void c(int position) {
        switch (kind) {
            case 0:
                {
                    LoginViewModel viewModel = ((HybridOnboardingActivity) target).getViewModel();
                    // When no screen list has been emitted yet, selecting a page does nothing.
                    List list = (List) viewModel.screens.d();
                    if (list != null) {
                        // Range runs from 0 to the last index; an empty list makes it empty and
                        // throws before clamping.
                        I9.c_2 range = new I9.c_2(0, r9.l.R(list), 1);
                        if (range.isEmpty()) {
                            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + ".");
                        }
                        // Clamp the position into the list's index range.
                        if (position < 0) {
                            position = 0;
                        } else if (position > range.L) {
                            position = range.L;
                        }
                        LoginStep step = (LoginStep) list.get(position);
                        // The step at the selected page becomes the current step, which the
                        // activity observes to choose a screen.
                        viewModel.currentStep.k(step);
                    }
                    return;
                }
            case 1:
                ((G1.d_2) target).c(false);
                return;
            default:
                try {
                    for (H1.i_2 callback : (ArrayList<H1.i_2>) target) {
                        callback.c(position);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException(
                            "Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }
}
