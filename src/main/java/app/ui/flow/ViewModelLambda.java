/*
 * One-argument callbacks bound to the main view model. Kinds 0 and 1 recompute identificationLive
 * by combining an incoming Boolean with another flag. Kind 0 combines it with the current value of
 * the MFA status LiveData, and kind 1 with identificationFlag. Any other kind builds an intent for
 * the app security promo activity and writes the view model's mfaStarted value into that
 * activity's static variant before returning the intent.
 */
package app.ui.flow;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;

import com.jalviza.arrow.ui.identification.AppSecurityPromoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelLambda extends Lambda implements Function1 {
    public final int kind;
    public final MainViewModel viewModel;

    public ViewModelLambda(MainViewModel mainViewModel, int kind) {
        super(1);
        this.kind = kind;
        this.viewModel = mainViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        boolean result = true;
        MainViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0: {
                Boolean value = (Boolean) obj;
                androidx.lifecycle.MutableLiveData identificationLive = viewModel.identificationLive;
                Intrinsics.checkNotNull(value);
                // A true input gives true. A false input gives true only when the MFA status value
                // is true, and gives false when that value is false or not yet set (null).
                if (!value) {
                    Boolean state = (Boolean) ((LiveData) viewModel.mfaStatusSource.getValue()).getValue();
                    if (state == null ? true : !state.booleanValue()) {
                        result = false;
                    }
                }
                identificationLive.setValue(result);
                return unit;
            }
            case 1: {
                Boolean value = (Boolean) obj;
                androidx.lifecycle.MutableLiveData identificationLive = viewModel.identificationLive;
                Intrinsics.checkNotNull(value);
                // The result is false only when both the input and identificationFlag are false;
                // for example, input false with the flag true gives true. identificationFlag must
                // hold a value, because unboxing null throws.
                identificationLive.setValue(!value.booleanValue() && !((Boolean) viewModel.identificationFlag.getValue()).booleanValue() ? false : result);
                return unit;
            }
            default: {
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "context");
                boolean previousVariant = AppSecurityPromoActivity.promoVariant;
                boolean mfaStarted = viewModel.mfaStarted;
                Intent intent = new Intent(context, AppSecurityPromoActivity.class);
                // The static variant is shared by every instance of the activity and is set before
                // the intent is returned.
                AppSecurityPromoActivity.promoVariant = mfaStarted;
                return intent;
            }
        }
    }
}
