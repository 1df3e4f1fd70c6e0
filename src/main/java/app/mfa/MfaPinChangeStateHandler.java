/*
 * Turns view model state changes into UI actions on MfaPinChangeActivity, as a one-argument Kotlin
 * function chosen by action index that returns Unit. Action 0 maps an error flag and the stored
 * MfaErrorData to a wrong-PIN message, an MFA reset followed by forgot-PIN, a reset followed by a
 * device error screen, or a general message. Action 1 sets the heading and icon for the current
 * PIN stage. Action 2 queues a saved message and closes, action 3 shows a failure message, and any
 * other action restarts PIN entry.
 */
package app.mfa;

import android.content.Intent;

import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.identification.MfaGenericErrorActivity;
import com.jalviza.arrow.ui.identification.MfaPinChangeActivity;
import com.jalviza.arrow.ui.identification.MfaPinForgotStartActivity;
import com.jalviza.arrow.util.CommonUtilsKt;

import app.keystore.MfaRepository;
import app.ui.binding.ParcelDetailBindingBase;
import app.ui.flow.MainViewModel;
import status.StatusMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class MfaPinChangeStateHandler extends Lambda implements Function1 {
    public final int action;
    public final MfaPinChangeActivity activity;

    public MfaPinChangeStateHandler(MfaPinChangeActivity mfaPinChangeActivity, int action) {
        // super(1) gives the Kotlin lambda an arity of one argument, matching Function1.
        super(1);
        this.action = action;
        this.activity = mfaPinChangeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        MainViewModel sharedViewModel = null;
        MfaPinChangeActivity mfaPinChangeActivity = this.activity;
        switch (this.action) {
            case 0:
                Boolean showError = (Boolean) obj;
                // checkNotNull throws on a null flag. A false flag means there is no error to
                // show.
                Intrinsics.checkNotNull(showError);
                if (showError.booleanValue()) {
                    sharedViewModel = MfaPinChangeActivity.mainViewModel;
                    MfaErrorData mfaErrorData = (MfaErrorData) mfaPinChangeActivity.getViewModel().pinErrorData.getValue();
                    // Routing is checked in this order: first INVALID_SIGNATURE or a translation
                    // containing PIN in any case, then TOO_MANY_RETRIES_FOR_DEVICE, then
                    // NO_DEVICE_FOUND or INACTIVE_DEVICE, and anything else takes the general
                    // message. For example, message OTHER with translation "Wrong pin" matches the
                    // first rule through the case-insensitive search.
                    boolean matches = Intrinsics.areEqual(mfaErrorData != null ? mfaErrorData.message : null, "INVALID_SIGNATURE");
                    String translation;
                    if (matches || (mfaErrorData != null && (translation = mfaErrorData.translation) != null && StringsKt.contains(translation, "PIN", true))) {
                        // mfaErrorData is non-null here because both first-rule tests need it. A
                        // blank or whitespace-only translation such as "  " falls back to the
                        // local wrong-PIN string.
                        if (StringsKt.isBlank(mfaErrorData.translation)) {
                            MfaPinChangeActivity.showError(mfaPinChangeActivity, mfaPinChangeActivity.getViewModel().getString(R.string.mfa_wrong_pin));
                        } else {
                            MfaPinChangeActivity.showError(mfaPinChangeActivity, mfaErrorData.translation);
                        }
                    } else {
                        matches = Intrinsics.areEqual(mfaErrorData != null ? mfaErrorData.message : null, "TOO_MANY_RETRIES_FOR_DEVICE");
                        String translationText;
                        if (matches) {
                            // Too many retries: the view model's repository is reset and the main
                            // view model is told, in that order. Then the forgot-PIN screen opens
                            // with fromTooManyRetries set to true, and this activity finishes. A
                            // missing repository or listener throws
                            // UninitializedPropertyAccessException before any later step runs.
                            MfaPinViewModel viewModel = mfaPinChangeActivity.getViewModel();
                            MfaRepository repository = viewModel.provisioning;
                            if (repository != null) {
                                repository.reset();
                                MainViewModel mainViewModel = viewModel.listener;
                                if (mainViewModel != null) {
                                    mainViewModel.onMfaReset();
                                    viewModel = mfaPinChangeActivity.getViewModel();
                                    Intent intent = new Intent(mfaPinChangeActivity, MfaPinForgotStartActivity.class);
                                    MfaPinForgotStartActivity.listener = viewModel;
                                    MfaPinForgotStartActivity.fromTooManyRetries = true;
                                    mfaPinChangeActivity.startActivity(intent);
                                    mfaPinChangeActivity.finish();
                                    return unit;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                                    throw null;
                                }
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("mfaRepository");
                            throw null;
                        }
                        matches = Intrinsics.areEqual(mfaErrorData != null ? mfaErrorData.message : null, "NO_DEVICE_FOUND");
                        // Neither device code matched, so the general case applies. It shows the
                        // translation when it is present and not blank, shows the generic
                        // try-again text otherwise, and then logs.
                        if (!(matches || Intrinsics.areEqual(mfaErrorData != null ? mfaErrorData.message : null, "INACTIVE_DEVICE"))) {
                            if (mfaErrorData != null) {
                                translationText = mfaErrorData.translation;
                            } else {
                                translationText = null;
                            }
                            if (translationText == null || StringsKt.isBlank(mfaErrorData.translation)) {
                                MfaPinChangeActivity.showError(mfaPinChangeActivity, mfaPinChangeActivity.getViewModel().getString(R.string.an_error_occurred_please_try_again));
                            } else {
                                MfaPinChangeActivity.showError(mfaPinChangeActivity, mfaErrorData.translation);
                            }
                            // The log text includes the MfaErrorData toString, for example "ERROR
                            // SCREEN shown: MfaErrorData(message=OTHER, translation=Try later)",
                            // or "ERROR SCREEN shown: null" when no error data is stored.
                            CommonUtilsKt.logError("mfaAuthVm.error.observe", new Exception("ERROR SCREEN shown: " + mfaErrorData));
                        } else {
                            // A device code matched, so mfaErrorData is non-null here. The
                            // activity's own repository is reset before the generic error screen
                            // opens with the device error title and the translation as its text,
                            // and then this activity finishes.
                            String deviceErrorTranslation = mfaErrorData.translation;
                            MfaRepository activityRepository = mfaPinChangeActivity.mfaRepository;
                            if (activityRepository != null) {
                                activityRepository.reset();
                                int defaultResult = MfaGenericErrorActivity.DEFAULT_RESULT;
                                String string = mfaPinChangeActivity.getString(R.string.mfa_device_error_title);
                                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                // The error screen with its default gravity and no reason.
                                mfaPinChangeActivity.startActivity(MfaGenericErrorActivity.startWithData(mfaPinChangeActivity, string, deviceErrorTranslation));
                                mfaPinChangeActivity.finish();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mfaRepository");
                                throw null;
                            }
                        }
                    }
                }
                return unit;
            case 1:
                PinType pinType = (PinType) obj;
                // A null stage leaves the screen untouched. Each stage sets the heading text, then
                // the title and icon visibility. VISIBLE is 0 and INVISIBLE is 4, so hidden views
                // keep their space in the layout.
                if (pinType != null) {
                    switch (pinType) {
                        case OLD_PIN:
                            // OLD_PIN shows the old-PIN heading with the title shown and the icon
                            // hidden. binding is read again and checked before each use, and a
                            // null binding throws UninitializedPropertyAccessException.
                            ParcelDetailBindingBase parcelDetailBindingBase = mfaPinChangeActivity.binding;
                            if (parcelDetailBindingBase != null) {
                                parcelDetailBindingBase.parcelTracking.setText(mfaPinChangeActivity.getViewModel().getString(R.string.mfa_pin_change_old));
                                parcelDetailBindingBase = mfaPinChangeActivity.binding;
                                if (parcelDetailBindingBase != null) {
                                    parcelDetailBindingBase.parcelTitle.setVisibility(0);
                                    parcelDetailBindingBase = mfaPinChangeActivity.binding;
                                    if (parcelDetailBindingBase != null) {
                                        parcelDetailBindingBase.primaryIcon.setVisibility(4);
                                        // break leaves the PinType switch and reaches the shared
                                        // return of Unit.
                                        break;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        // NEW_PIN shows the new-PIN heading with the title and icon hidden. It
                        // then sends accessibility event type 8, a view-focused event, from the
                        // heading so that accessibility services are told the heading gained
                        // focus.
                        case NEW_PIN:
                            parcelDetailBindingBase = mfaPinChangeActivity.binding;
                            if (parcelDetailBindingBase != null) {
                                parcelDetailBindingBase.parcelTracking.setText(mfaPinChangeActivity.getViewModel().getString(R.string.mfa_pin_creation_new));
                                parcelDetailBindingBase = mfaPinChangeActivity.binding;
                                if (parcelDetailBindingBase != null) {
                                    parcelDetailBindingBase.parcelTitle.setVisibility(4);
                                    parcelDetailBindingBase = mfaPinChangeActivity.binding;
                                    if (parcelDetailBindingBase != null) {
                                        parcelDetailBindingBase.primaryIcon.setVisibility(4);
                                        parcelDetailBindingBase = mfaPinChangeActivity.binding;
                                        if (parcelDetailBindingBase != null) {
                                            parcelDetailBindingBase.parcelTracking.sendAccessibilityEvent(8);
                                            break;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        // Any other stage shows the confirm-PIN heading with the title hidden and
                        // the icon shown, and sends the same focus event as NEW_PIN.
                        default:
                            parcelDetailBindingBase = mfaPinChangeActivity.binding;
                            if (parcelDetailBindingBase != null) {
                                parcelDetailBindingBase.parcelTracking.setText(mfaPinChangeActivity.getViewModel().getString(R.string.mfa_pin_creation_confirm));
                                parcelDetailBindingBase = mfaPinChangeActivity.binding;
                                if (parcelDetailBindingBase != null) {
                                    parcelDetailBindingBase.parcelTitle.setVisibility(4);
                                    parcelDetailBindingBase = mfaPinChangeActivity.binding;
                                    if (parcelDetailBindingBase != null) {
                                        parcelDetailBindingBase.primaryIcon.setVisibility(0);
                                        parcelDetailBindingBase = mfaPinChangeActivity.binding;
                                        if (parcelDetailBindingBase != null) {
                                            parcelDetailBindingBase.parcelTracking.sendAccessibilityEvent(8);
                                            break;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                    }
                }
                return unit;
            case 2:
                Boolean changed = (Boolean) obj;
                Intrinsics.checkNotNull(changed);
                if (changed.booleanValue()) {
                    String previousMessage = StatusMessage.pending;
                    sharedViewModel = MfaPinChangeActivity.mainViewModel;
                    // The saved message and icon are stored in static StatusMessage fields rather
                    // than shown here, so they remain after this activity finishes on the next
                    // line. The icon field gets a fixed integer.
                    StatusMessage.pending = mfaPinChangeActivity.getViewModel().getString(R.string.mfa_pin_saved);
                    StatusMessage.icon = 2131230936;
                    mfaPinChangeActivity.finish();
                }
                return unit;
            case 3:
                // Action 3 shows that the change failed only when the flag is true.
                Boolean mismatch = (Boolean) obj;
                Intrinsics.checkNotNull(mismatch);
                if (mismatch.booleanValue()) {
                    sharedViewModel = MfaPinChangeActivity.mainViewModel;
                    MfaPinChangeActivity.showError(mfaPinChangeActivity, mfaPinChangeActivity.getViewModel().getString(R.string.mfa_pin_change_failed));
                }
                return unit;
            default:
                Boolean restart = (Boolean) obj;
                Intrinsics.checkNotNull(restart);
                // A true flag asks the activity to restart PIN entry, and false is ignored. As
                // with the other Boolean actions, null fails checkNotNull.
                if (restart.booleanValue()) {
                    sharedViewModel = MfaPinChangeActivity.mainViewModel;
                    mfaPinChangeActivity.restartPinEntry();
                }
                return unit;
        }
    }
}
