/*
 * Acts as an RxJava Function or Consumer, with the role picked by kind. As a Function, kind 0
 * turns the marketing-screen answer into whether to show the screen, and other kinds map the login
 * flag to a (StepType, 0) pair. As a Consumer, kind 1 logs an error and re-sends the MFA status,
 * and other kinds emit a home navigation event.
 */
package app.ui.flow;

import android.text.TextUtils;

import com.jalviza.arrow.ui.identification.IdentificationActivity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MfaStepHandler implements io.reactivex.rxjava3.functions.Consumer, io.reactivex.rxjava3.functions.Function {

    public final int kind;
    public final MainViewModel owner;

    public MfaStepHandler(MainViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object p1) {
        switch (kind) {
            // An error still ends in a status report, so the page gets the current MFA status even
            // when the chain fails.
            case 1: {
                Throwable error = (Throwable) p1;
                Intrinsics.checkNotNullParameter(error, "error");
                error.toString();
                J5.Logger.e(new Object[0]);
                owner.reportMfaStatus();
                return;
            }
            default: {
                // Whatever step the pair names, the value sent is always a ViewModelLambda of kind
                // 2.
                Pair pair = (Pair) p1;
                Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                StepType stepType = (StepType) pair.getFirst();
                ((Number) pair.getSecond()).intValue();
                MainViewModel viewModel = owner;
                viewModel.navigateToHomeEvents.setValue(new ViewModelLambda(viewModel, 2));
                return;
            }
        }
    }

    @Override
    public Object apply(Object p1) {
        MainViewModel viewModel = owner;
        switch (kind) {
            case 0: {
                boolean enabled = (Boolean) p1;
                // True means the screen was shown before or the device is provisioned, so it is
                // recorded as shown and the answer is false, which skips it.
                if (enabled) {
                    viewModel.getComponent().bundleStorage().prefs.edit().putBoolean("PREF_KEY_MFA_MARKETING_SCREEN_WAS_SHOWN", true).apply();
                    return io.reactivex.rxjava3.core.Single.just(Boolean.FALSE);
                }
                // The screen was neither shown nor provisioned, so the answer is to show it; the
                // shown flag stays unset here.
                return io.reactivex.rxjava3.core.Single.just(Boolean.TRUE);
            }
            default: {
                // The login flag does not change the result; only identificationStatus does.
                Boolean isUserLogged = (Boolean) p1;
                int flag = IdentificationActivity.NO_FLAG;
                // TextUtils.isEmpty counts null as empty, so an unset status gives (NONE, 0).
                boolean showPromo = !TextUtils.isEmpty(viewModel.identificationStatus);
                Pair step;
                if (showPromo) {
                    step = new Pair(StepType.USER_IDENTIFICATION_PROMO, 0);
                } else {
                    if (showPromo) {
                        throw new NoWhenBranchMatchedException();
                    }
                    step = new Pair(StepType.NONE, 0);
                }
                return step;
            }
        }
    }
}
