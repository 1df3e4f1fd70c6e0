package app.resolve;

/** Local and remote versions and their comparison (MultiHandler.resolveVersionStatus). */
public final class ResolveResult {
    /**
     * Public and mutable; the fields are filled in after construction.
     */
    public int localVersion;
    public int remoteVersion;
    public int comparison;
}
