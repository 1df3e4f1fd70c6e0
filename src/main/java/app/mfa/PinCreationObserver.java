/*
 * Observes LiveData for the PIN creation screen and reacts according to kind. The reactions are
 * ending or appending input, deferring the screen's own input-done step, warning about a short
 * PIN, and moving on to the created screen. Boolean kinds unbox the value, so a null value throws
 * NullPointerException.
 */
package app.mfa;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.identification.MfaPinCreationActivity;
import com.jalviza.arrow.ui.identification.MfaPinNewCreatedActivity;
import com.jalviza.arrow.util.CommonUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class PinCreationObserver implements androidx.lifecycle.Observer {
    public final MfaPinCreationActivity activity;
    public final int kind;

    public PinCreationObserver(MfaPinCreationActivity mfaPinCreationActivity, int i) {
        this.kind = i;
        this.activity = mfaPinCreationActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        MfaPinCreationActivity mfaPinCreationActivity = this.activity;
        // kind picks one of five reactions; values above 3 and negative values all take the last
        // one.
        switch (this.kind) {
            case 0: {
                ((Boolean) obj).booleanValue();
                MfaPinCreationActivity.Companion companion = MfaPinCreationActivity.Companion;
                Intrinsics.checkNotNullParameter(mfaPinCreationActivity, "this$0");
                mfaPinCreationActivity.getPinInputViewModel().onInputDone();
                return;
            }
            case 1: {
                char charValue = ((Character) obj).charValue();
                MfaPinCreationActivity.Companion companion = MfaPinCreationActivity.Companion;
                Intrinsics.checkNotNullParameter(mfaPinCreationActivity, "this$0");
                // The typed character is appended as a one-character string.
                mfaPinCreationActivity.getPinInputViewModel().appendInput(String.valueOf(charValue));
                return;
            }
            case 2: {
                ((Boolean) obj).booleanValue();
                MfaPinCreationActivity.Companion companion = MfaPinCreationActivity.Companion;
                Intrinsics.checkNotNullParameter(mfaPinCreationActivity, "this$0");
                // Whatever the value, this delays the activity's onInputDone by 250 ms on the main
                // thread; each emission posts its own call.
                new Handler(Looper.getMainLooper()).postDelayed(mfaPinCreationActivity::onInputDone, 250);
                return;
            }
            case 3: {
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                MfaPinCreationActivity.Companion companion = MfaPinCreationActivity.Companion;
                Intrinsics.checkNotNullParameter(mfaPinCreationActivity, "this$0");
                // Only true shows the too-short warning; false leaves the screen as it is.
                if (booleanValue2) {
                    mfaPinCreationActivity.showError(mfaPinCreationActivity.getViewModel().getString(R.string.mfa_pin_creation_warning_too_short));
                    return;
                }
                return;
            }
            default: {
                Boolean bool = (Boolean) obj;
                bool.getClass();
                MfaPinCreationActivity.Companion companion = MfaPinCreationActivity.Companion;
                Intrinsics.checkNotNullParameter(mfaPinCreationActivity, "this$0");
                if (bool.booleanValue()) {
                    // On true, the PIN-created screen is opened and this one is finished; false
                    // does nothing.
                    CommonUtilsKt.startIntent(mfaPinCreationActivity, new Intent(mfaPinCreationActivity, MfaPinNewCreatedActivity.class));
                    mfaPinCreationActivity.finish();
                    return;
                }
                return;
            }
        }
    }
}
