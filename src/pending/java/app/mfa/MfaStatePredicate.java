/*
 * Provides one shared function object per state test, chosen by kind in invoke. DetailViewModel
 * passes these objects, for example, to Q_2.h along with its state. Kinds 0–1 compare a
 * MfaRequestState, 2–6 a BiometricPinState, 7–10 a DeactivationState, 11–16 an OldPinState and
 * 17–19 a NewPinState against fixed values, and return a Boolean. Kind 20, and any kind outside
 * 0–19, instead returns the length of a String as an Integer. The static block creates all 21
 * instances once with arity 1; they hold nothing but their kind.
 */
package app.mfa;

import collections.SingletonLists;
import functions.UnaryFunction;
import runtime.ArityLambda;
import support.ListUtils;

/**
 * Extends ArityLambda and implements UnaryFunction, so each constant can be passed where a
 * one-argument function is expected.
 */
public final class MfaStatePredicate extends ArityLambda implements UnaryFunction {
    public static final MfaStatePredicate IsRequestIdle;
    public static final MfaStatePredicate IsRequestLoading;
    public static final MfaStatePredicate IsBioSuccess;
    public static final MfaStatePredicate IsPinIdle;
    public static final MfaStatePredicate IsPinLoading;
    public static final MfaStatePredicate IsPinSuccess;
    public static final MfaStatePredicate IsWithoutSecretDone;
    public static final MfaStatePredicate IsDeactivationSuccess;
    public static final MfaStatePredicate IsDeactivationLoading;
    public static final MfaStatePredicate IsDeactivationIdleOrError;
    public static final MfaStatePredicate IsDeactivationLoadingOrSuccess;
    public static final MfaStatePredicate IsOldPinStateError;
    public static final MfaStatePredicate IsOldPinStateLoading;
    public static final MfaStatePredicate IsOldPinError;
    public static final MfaStatePredicate IsOldPinSuccess;
    public static final MfaStatePredicate IsOldPinStateLoadingSet;
    public static final MfaStatePredicate IsOldPinStateSuccess;
    public static final MfaStatePredicate IsNewPinError;
    public static final MfaStatePredicate IsNewPinLoading;
    public static final MfaStatePredicate IsNewPinSuccess;
    public static final MfaStatePredicate StringLength;
    /**
     * Set once at construction. It is the only difference between the constants and selects the
     * case in invoke.
     */
    public final int kind;

    static {
        // Each constant gets a kind equal to its position in this block, from 0 for IsRequestIdle
        // to 20 for StringLength. Reordering this block or the switch cases without the other
        // swaps predicates between names.
        MfaStatePredicate mfaStatePredicate = new MfaStatePredicate(1, 0);
        IsRequestIdle = mfaStatePredicate;
        MfaStatePredicate mfaStatePredicate2 = new MfaStatePredicate(1, 1);
        IsRequestLoading = mfaStatePredicate2;
        MfaStatePredicate mfaStatePredicate3 = new MfaStatePredicate(1, 2);
        IsBioSuccess = mfaStatePredicate3;
        MfaStatePredicate mfaStatePredicate4 = new MfaStatePredicate(1, 3);
        IsPinIdle = mfaStatePredicate4;
        MfaStatePredicate mfaStatePredicate5 = new MfaStatePredicate(1, 4);
        IsPinLoading = mfaStatePredicate5;
        MfaStatePredicate mfaStatePredicate6 = new MfaStatePredicate(1, 5);
        IsPinSuccess = mfaStatePredicate6;
        MfaStatePredicate mfaStatePredicate7 = new MfaStatePredicate(1, 6);
        IsWithoutSecretDone = mfaStatePredicate7;
        MfaStatePredicate mfaStatePredicate8 = new MfaStatePredicate(1, 7);
        IsDeactivationSuccess = mfaStatePredicate8;
        MfaStatePredicate mfaStatePredicate9 = new MfaStatePredicate(1, 8);
        IsDeactivationLoading = mfaStatePredicate9;
        MfaStatePredicate mfaStatePredicate10 = new MfaStatePredicate(1, 9);
        IsDeactivationIdleOrError = mfaStatePredicate10;
        MfaStatePredicate mfaStatePredicate11 = new MfaStatePredicate(1, 10);
        IsDeactivationLoadingOrSuccess = mfaStatePredicate11;
        MfaStatePredicate mfaStatePredicate12 = new MfaStatePredicate(1, 11);
        IsOldPinStateError = mfaStatePredicate12;
        MfaStatePredicate mfaStatePredicate13 = new MfaStatePredicate(1, 12);
        IsOldPinStateLoading = mfaStatePredicate13;
        MfaStatePredicate mfaStatePredicate14 = new MfaStatePredicate(1, 13);
        IsOldPinError = mfaStatePredicate14;
        MfaStatePredicate mfaStatePredicate15 = new MfaStatePredicate(1, 14);
        IsOldPinSuccess = mfaStatePredicate15;
        MfaStatePredicate mfaStatePredicate16 = new MfaStatePredicate(1, 15);
        IsOldPinStateLoadingSet = mfaStatePredicate16;
        MfaStatePredicate mfaStatePredicate17 = new MfaStatePredicate(1, 16);
        IsOldPinStateSuccess = mfaStatePredicate17;
        MfaStatePredicate mfaStatePredicate18 = new MfaStatePredicate(1, 17);
        IsNewPinError = mfaStatePredicate18;
        MfaStatePredicate mfaStatePredicate19 = new MfaStatePredicate(1, 18);
        IsNewPinLoading = mfaStatePredicate19;
        MfaStatePredicate mfaStatePredicate20 = new MfaStatePredicate(1, 19);
        IsNewPinSuccess = mfaStatePredicate20;
        MfaStatePredicate mfaStatePredicate21 = new MfaStatePredicate(1, 20);
        StringLength = mfaStatePredicate21;
    }

    /**
     * The arity goes to ArityLambda; every constant uses 1 because invoke takes one argument.
     */
    public MfaStatePredicate(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case casts obj to the state type it expects, so a value of another enum throws
        // ClassCastException. In the == cases a null obj casts fine and gives false; in the
        // default case it throws NullPointerException.
        switch (this.kind) {
            case 0:
                // Identity comparison is exact here because enum constants are singletons.
                return Boolean.valueOf(((MfaRequestState) obj) == MfaRequestState.IDLE);
            case 1:
                return Boolean.valueOf(((MfaRequestState) obj) == MfaRequestState.LOADING);
            case 2:
                return Boolean.valueOf(((BiometricPinState) obj) == BiometricPinState.BIO_SUCCESS);
            case 3:
                return Boolean.valueOf(((BiometricPinState) obj) == BiometricPinState.IDLE);
            case 4:
                return Boolean.valueOf(((BiometricPinState) obj) == BiometricPinState.LOADING);
            case 5:
                return Boolean.valueOf(((BiometricPinState) obj) == BiometricPinState.PIN_SUCCESS);
            case 6:
                return Boolean.valueOf(((BiometricPinState) obj) == BiometricPinState.WITHOUT_SECRET_DONE);
            case 7:
                return Boolean.valueOf(((DeactivationState) obj) == DeactivationState.DEACTIVATION_SUCCESS);
            case 8:
                return Boolean.valueOf(((DeactivationState) obj) == DeactivationState.LOADING);
            case 9:
                // Kind 9 is true only for IDLE and DEACTIVATION_ERROR; LOADING, for example, gives
                // false. The list is rebuilt on every call.
                DeactivationState deactivationState = (DeactivationState) obj;
                return Boolean.valueOf(ListUtils.listOf(new DeactivationState[]{DeactivationState.IDLE, DeactivationState.DEACTIVATION_ERROR}).contains(deactivationState));
            case 10:
                // Kind 10 accepts LOADING and DEACTIVATION_SUCCESS, the two values kind 9 does not
                // list.
                DeactivationState deactivationState2 = (DeactivationState) obj;
                return Boolean.valueOf(ListUtils.listOf(new DeactivationState[]{DeactivationState.LOADING, DeactivationState.DEACTIVATION_SUCCESS}).contains(deactivationState2));
            case 11:
                // OldPinState has ERROR and OLD_PIN_ERROR as separate values; kind 11 matches only
                // ERROR and kind 13 only OLD_PIN_ERROR.
                return Boolean.valueOf(((OldPinState) obj) == OldPinState.ERROR);
            case 12:
                return Boolean.valueOf(((OldPinState) obj) == OldPinState.LOADING);
            case 13:
                return Boolean.valueOf(((OldPinState) obj) == OldPinState.OLD_PIN_ERROR);
            case 14:
                return Boolean.valueOf(((OldPinState) obj) == OldPinState.OLD_PIN_SUCCESS);
            case 15:
                // A membership test on a one-element list holding LOADING, so it gives the same
                // answer as kind 12's equality test.
                OldPinState oldPinState = (OldPinState) obj;
                return Boolean.valueOf(SingletonLists.listOf(OldPinState.LOADING).contains(oldPinState));
            case 16:
                return Boolean.valueOf(((OldPinState) obj) == OldPinState.SUCCESS);
            case 17:
                return Boolean.valueOf(((NewPinState) obj) == NewPinState.ERROR);
            case 18:
                return Boolean.valueOf(((NewPinState) obj) == NewPinState.LOADING);
            case 19:
                return Boolean.valueOf(((NewPinState) obj) == NewPinState.SUCCESS);
            default:
                // Returns an Integer, not a Boolean: for example, "1234" gives 4. A caller
                // expecting a Boolean from this constant would fail on the cast.
                return Integer.valueOf(((String) obj).length());
        }
    }
}
