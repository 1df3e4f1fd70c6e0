package mvp;

/** Presenter of a screen of the in-app payment module. */
public interface Presenter {
}
