package presentation;

/** Controller of a web view screen; holds the screen while it is shown. */
public final class ActivityController {
    public ActivityView view;
}
