package connectivity;

/** Glide's request-manager connectivity listener (closed): its owner (RequestManager) and request tracker. */
public final class ConnectivityListener {
    /**
     * Typed Object; callers cast it to the type they need.
     */
    public Object owner;
    public Object requests;
}
