package fi.belmeno.posti.android;

/** Attribute sets of the Posti views (res/values/attrs_belmeno.xml). */
public final class Styleables {
    /** 0: postiTextStyle (a TextStyle name), 1: autoShrinkLevel. */
    public static final int[] PostiTextView = R.styleable.PostiTextView;
    /** 0: naviButtonIcon, 1: naviButtonLabel, 2: naviButtonShowArrow. */
    public static final int[] NaviPanelButton = R.styleable.NaviPanelButton;

    /**
     * The class is never instantiated; it only exposes the attribute arrays, whose index order
     * comes from R.styleable.
     */
    private Styleables() {
    }
}
