package styleables;

/** Styleable attribute sets read by the app's own views (res/values/attrs_bordered.xml). */
public final class ViewStyleables {
    /**
     * Attribute indexes of BorderedTextField, as generated into the app's R class.
     */
    public static final int[] borderedTextFieldAttrs = com.jalviza.arrow.R.styleable.BorderedTextField;

    private ViewStyleables() {
    }
}
