package app.ui.flow;

/**
 * A step of the main frame's flow (MfaStep in MainWebObserver, FlowStep in ResultHandlers): the
 * dialog step shown over the frame; ResultHandlers drops pairs whose step is NONE.
 */
public enum StepType {
    /**
     * NONE means no dialog. Every other value is a step to show.
     */
    NONE,
    USER_IDENTIFICATION_PROMO,
    RATING
}
