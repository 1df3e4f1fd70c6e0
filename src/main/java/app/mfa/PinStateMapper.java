package app.mfa;

import kotlin.jvm.functions.Function1;

/** What PIN creation shows for each PinStateEnum (used by PinFlowViewModel): the progress, the error, the done view. */
public final class PinStateMapper {
    /**
     * Each flag is true for exactly one state; IDLE turns on none.
     */
    public static final Function1<PinStateEnum, Boolean> PROGRESS = state -> state == PinStateEnum.PROGRESS;
    public static final Function1<PinStateEnum, Boolean> ERROR = state -> state == PinStateEnum.ERROR;
    public static final Function1<PinStateEnum, Boolean> DONE = state -> state == PinStateEnum.DONE;
}
