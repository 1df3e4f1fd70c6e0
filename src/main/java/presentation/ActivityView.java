package presentation;

/** A web view screen of the in-app payment module, as its controller sees it. */
public interface ActivityView {
}
