package app.mfa;

import kotlin.jvm.functions.Function1;

/**
 * What the PIN change screen shows for each PinChangeState (used by MfaPinViewModel and its layout's bindings,
 * ArticleDetailBinding...): the PIN entry's title area unless an error (ERROR, OLD_PIN_ERROR) replaces it with the
 * error detail; the progress while the change is sent; the rest one flag per state that MfaPinChangeStateHandler
 * handles (three: kind 2 changed, four: kind 3 failed, five: kind 0 the old PIN's error, six: kind 4 the old PIN taken).
 */
public final class PinStateMappers {
    /**
     * Hidden for both error states; shown for IDLE, LOADING and both successes.
     */
    public static final Function1<PinChangeState, Boolean> titleAreaVisibleMapper = state -> state != PinChangeState.ERROR && state != PinChangeState.OLD_PIN_ERROR;
    public static final Function1<PinChangeState, Boolean> progressVisibleMapper = state -> state == PinChangeState.LOADING;
    /**
     * Each of flags three to six is true for exactly one state, so at most one shows. IDLE and
     * LOADING show none.
     */
    public static final Function1<PinChangeState, Boolean> pinStateThreeMapper = state -> state == PinChangeState.SUCCESS;
    public static final Function1<PinChangeState, Boolean> pinStateFourMapper = state -> state == PinChangeState.ERROR;
    public static final Function1<PinChangeState, Boolean> pinStateFiveMapper = state -> state == PinChangeState.OLD_PIN_ERROR;
    public static final Function1<PinChangeState, Boolean> pinStateSixMapper = state -> state == PinChangeState.OLD_PIN_SUCCESS;
}
