package callback;

/** Data binding's generated click-callback target: a binding gets onAction(sourceId) for each tapped view. */
public interface ActionListener {
    void onAction(int sourceId);
}
