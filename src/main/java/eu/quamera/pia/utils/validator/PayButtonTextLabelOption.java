package eu.quamera.pia.utils.validator;

/** The label a pay button shows; the app's default style uses PAY. */
public enum PayButtonTextLabelOption {
    /**
     * The only label there is.
     */
    PAY
}
