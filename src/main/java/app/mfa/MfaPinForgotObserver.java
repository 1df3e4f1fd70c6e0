/*
 * Reacts to two LiveData streams of the forgot-PIN start screen, with kind choosing the stream.
 * Kind 0 receives a String; when it is non-empty, it opens StrongAuthenticationWebActivity with
 * that string and the activity's static listener, then closes the start screen. Any other kind
 * receives a Boolean; when it is true, it opens MfaGenericErrorActivity with the device error
 * title and the generic error text, then closes the screen. An empty string or false leaves the
 * screen open. MfaPinForgotStartActivity.listener must be set before a non-empty string arrives.
 */
package app.mfa;

import androidx.lifecycle.Observer;

import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.identification.MfaGenericErrorActivity;
import com.jalviza.arrow.ui.identification.MfaPinForgotStartActivity;
import com.jalviza.arrow.ui.web.StrongAuthenticationWebActivity;

import kotlin.jvm.internal.Intrinsics;
import mfa.ProvisioningListener;

public final class MfaPinForgotObserver implements Observer {
    /**
     * Picks the branch in onChanged: 0 for the String stream, any other value for the Boolean
     * error flag.
     */
    public final int kind;
    public final MfaPinForgotStartActivity activity;

    public MfaPinForgotObserver(MfaPinForgotStartActivity mfaPinForgotStartActivity, int kind) {
        this.kind = kind;
        this.activity = mfaPinForgotStartActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean nonEmpty = true;
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                ProvisioningListener pinResultListener = MfaPinForgotStartActivity.listener;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intrinsics.checkNotNullParameter(str, "it");
                // Length zero leaves nonEmpty false, so an empty value neither navigates nor
                // finishes the activity.
                if (str.length() <= 0) {
                    nonEmpty = false;
                }
                if (nonEmpty) {
                    ProvisioningListener webListener = StrongAuthenticationWebActivity.listener;
                    ProvisioningListener listener = MfaPinForgotStartActivity.listener;
                    // A null static listener throws here rather than being passed on to the web
                    // screen.
                    if (listener == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listener");
                        throw null;
                    }
                    this.activity.startActivity(StrongAuthenticationWebActivity.create(this.activity, str, listener));
                    this.activity.finish();
                    return;
                }
                return;
            default:
                Boolean bool = (Boolean) obj;
                ProvisioningListener pinResultListener2 = MfaPinForgotStartActivity.listener;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                boolean booleanValue = bool.booleanValue();
                MfaPinForgotStartActivity mfaPinForgotStartActivity = this.activity;
                if (booleanValue) {
                    int errorResult = MfaGenericErrorActivity.DEFAULT_RESULT;
                    String string = mfaPinForgotStartActivity.getString(R.string.mfa_device_error_title);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    String string2 = mfaPinForgotStartActivity.getString(R.string.mfa_generic_error);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    mfaPinForgotStartActivity.startActivity(MfaGenericErrorActivity.startWithData(mfaPinForgotStartActivity, string, string2, false));
                    // Finishing right after startActivity removes the start screen from the back
                    // stack, so pressing back on the error screen does not return here.
                    mfaPinForgotStartActivity.finish();
                    return;
                }
                return;
        }
    }
}
