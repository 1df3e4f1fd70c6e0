/*
 * Gives haptic feedback for each PIN digit and republishes the digit as a one-shot event for
 * observers.
 */
package app.mfa;

import android.os.VibrationEffect;
import android.os.Vibrator;

import com.jalviza.arrow.util.SingleLiveEvent;

import kotlin.jvm.internal.Intrinsics;

public final class PinFeedbackViewModel extends androidx.lifecycle.ViewModel {
    public Vibrator vibrator;
    public final SingleLiveEvent digits = new SingleLiveEvent();
    public final SingleLiveEvent pinEvents = new SingleLiveEvent();

    public final void addDigit(char c) {
        Vibrator vibrator2 = this.vibrator;
        // The vibrator must be assigned first, or addDigit throws before publishing anything. Each
        // digit vibrates for 60 ms at the default amplitude (-1).
        if (vibrator2 != null) {
            vibrator2.vibrate(VibrationEffect.createOneShot(60, -1));
            this.digits.setValue(Character.valueOf(c));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vibrator");
        throw null;
    }
}
