package app.mfa;

/** The PINs typed in PIN creation (as PinFlowViewModel uses it): the new PIN and its confirmation. */
public final class PinEntry {
    /**
     * Both are held as typed; comparing them is left to the caller.
     */
    public final String newPin;
    public final String confirmPin;

    public PinEntry(String newPin, String confirmPin) {
        this.newPin = newPin;
        this.confirmPin = confirmPin;
    }
}
