package app.ads;

/** The advertising id as read (null when reading failed) and how the read ended. */
public final class AaidInfo {
    public final String id;
    public final AaidState state;

    /**
     * No checks are made: id and state are taken as given, and either may be null.
     */
    public AaidInfo(String id, AaidState state) {
        this.id = id;
        this.state = state;
    }
}
