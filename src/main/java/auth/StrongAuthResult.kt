package auth

/**
 * What the strong-authentication page returned: state and finalization code on success; on failure
 * the error in [state] and an empty code.
 */
data class StrongAuthResult(val state: String, val finalizationCode: String) {
    val isSuccess: Boolean get() = finalizationCode.isNotEmpty()
}
