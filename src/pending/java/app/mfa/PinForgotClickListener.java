/*
 * Click handling for the start screen of the forgot-PIN flow, with behaviour fixed by a case
 * number. Case 0 requests a PIN reset for the signed-in user through the app component's
 * repository and scheduler, with the result going to a PaymentResultListener made from the view
 * model and the value 4. The screen then finishes. Every other case just finishes the screen.
 */
package app.mfa;

import android.view.View;

import com.jalviza.arrow.ui.identification.MfaPinForgotStartActivity;
import com.jalviza.arrow.util.SchedulerProvider;

import app.payment.instructions.PaymentResultListener;
import app.data.MfaRepository;
import app.di.AppComponent;
import app.login.viewmodel.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class PinForgotClickListener implements View.OnClickListener {
    public final int caseId;
    /**
     * Supplies the view model and is finished by every branch.
     */
    public final MfaPinForgotStartActivity activity;

    public PinForgotClickListener(MfaPinForgotStartActivity mfaPinForgotStartActivity, int caseId) {
        this.caseId = caseId;
        this.activity = mfaPinForgotStartActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MfaPinForgotStartActivity forgotActivity = this.activity;
        switch (caseId) {
            case 0:
                MfaHelper companion = MfaPinForgotStartActivity.Companion;
                Intrinsics.checkNotNullParameter(forgotActivity, "this$0");
                BaseViewModel viewModel = forgotActivity.getViewModel();
                AppComponent component = viewModel.application.component;
                // With no app component, no reset is requested, yet the screen still finishes.
                if (component != null) {
                    SchedulerProvider schedulerProvider = component.schedulerProvider();
                    MfaRepository mfaRepository = component.mfaRepository();
                    String userId = viewModel.getSession().getUser().getId();
                    // A null user id throws here, so no request is sent and finish is not reached.
                    Intrinsics.checkNotNull(userId);
                    N8.y_2 resetRequest = mfaRepository.resetPin(userId);
                    schedulerProvider.getClass();
                    // The request is set up with the io scheduler, then with the scheduler from
                    // M8.c_2.a().
                    N8.y_2 scheduledRequest = resetRequest.h(SchedulerProvider.io()).e(M8.c_2.a());
                    PaymentResultListener resultCallback = new PaymentResultListener(viewModel, 4);
                    // The result listener holds the view model, not the activity, which is
                    // finished straight after this line.
                    scheduledRequest.f(new V8.d_2(resultCallback));
                }
                // Finishes without waiting for the reset result.
                forgotActivity.finish();
                break;
            // Case 1 and any other case just close the screen without requesting a reset.
            case 1:
                MfaHelper companion2 = MfaPinForgotStartActivity.Companion;
                Intrinsics.checkNotNullParameter(forgotActivity, "this$0");
                forgotActivity.finish();
                break;
            default:
                MfaHelper companion3 = MfaPinForgotStartActivity.Companion;
                Intrinsics.checkNotNullParameter(forgotActivity, "this$0");
                forgotActivity.finish();
                break;
        }
    }
}
