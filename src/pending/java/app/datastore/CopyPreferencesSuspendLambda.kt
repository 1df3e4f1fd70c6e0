package app.datastore

import java.util.Collections

class CopyPreferencesSuspendLambda(
    private val block: suspend (PreferencesState) -> PreferencesState
) {
    suspend operator fun invoke(value: PreferencesState): PreferencesState {
        // Copying leaves the caller's map untouched by the block's changes.
        val map = Collections.unmodifiableMap(value.preferencesMap).toMutableMap()
        // The block works on a mutable copy, and that copy is returned
        return PreferencesState(map, false).also {
            // The block's own return value is ignored.
            block(it)
        }
    }
}
