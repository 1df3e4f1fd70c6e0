package app.version;

/** Local and remote versions of a module (MultiHandler.resolveVersionStatus). */
public interface VersionProvider {
    int getLocalVersion(android.content.Context context, String moduleId);

    /**
     * The remote read takes a flag that the local read lacks.
     */
    int getRemoteVersion(android.content.Context context, String moduleId, boolean local);
}
