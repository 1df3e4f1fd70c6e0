package presentation;

/** The 3-D Secure screen, as its controller sees it. */
public interface ThreeDSecureView extends ActivityView {
}
