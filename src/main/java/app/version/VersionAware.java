package app.version;

import app.resolve.ResolveResult;

/** Resolves local and remote versions (MultiHandler). */
public interface VersionAware {
    /**
     * The context and default channel are passed through for the provider's reads.
     */
    ResolveResult resolveVersionStatus(android.content.Context context, String defaultChannel, VersionProvider versionProvider);
}
