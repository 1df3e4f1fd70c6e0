package app.ui.flow;

/** The step a flow result leads to; ResultHandlers drops pairs whose step is NONE. */
public enum FlowStep {
    NONE
}
