/*
 * Runs the block, then sets the returned state's flag to true before returning it.
 */
package app.datastore

class SetFlagSuspendLambda(
    private val block: suspend (PreferencesState) -> PreferencesState
) {
    suspend operator fun invoke(value: PreferencesState): PreferencesState {
        val result = block(value)
        result.flag.set(true)
        return result
    }
}
