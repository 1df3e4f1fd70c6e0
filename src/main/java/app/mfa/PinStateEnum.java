package app.mfa;

/** Where PIN creation's request stands (read by PinFlowViewModel and its PinStateMapper maps): idle, sent, failed, done. */
public enum PinStateEnum {
    /**
     * PinStateMapper turns each value into one visibility flag.
     */
    IDLE, PROGRESS, ERROR, DONE
}
