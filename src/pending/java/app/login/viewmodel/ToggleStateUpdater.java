/*
 * Recomputes ActionStateViewModel.enabledLive as the AND of the incoming Boolean and the other
 * input's current value: kind 0 reads enabledSource, any other kind reads titleLive.
 */
package app.login.viewmodel;

import androidx.lifecycle.B_2;

public final class ToggleStateUpdater extends E9.m_2 implements D9.b_2 {
    public final int kind;
    public final ActionStateViewModel viewModel;

    public ToggleStateUpdater(ActionStateViewModel actionStateViewModel, int i) {
        this.kind = i;
        this.viewModel = actionStateViewModel;
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                ActionStateViewModel actionStateViewModel = this.viewModel;
                B_2 target = actionStateViewModel.enabledLive;
                E9.k_2.b(bool);
                // enabledSource's value is cast and unboxed directly, so a null there throws
                // NullPointerException; e.g. TRUE with enabledSource FALSE gives FALSE.
                target.j(Boolean.valueOf(bool.booleanValue() && ((Boolean) actionStateViewModel.enabledSource.d()).booleanValue()));
                return q9.l.a;
            default:
                Boolean bool3 = (Boolean) obj;
                ActionStateViewModel actionStateViewModel2 = this.viewModel;
                B_2 target2 = actionStateViewModel2.enabledLive;
                E9.k_2.b(bool3);
                Boolean bool2 = (Boolean) actionStateViewModel2.titleLive.d();
                // A null titleLive value counts as false, so the result is false until titleLive
                // holds TRUE.
                target2.j(Boolean.valueOf(bool3.booleanValue() && (bool2 == null ? false : bool2.booleanValue())));
                return q9.l.a;
        }
    }
}
