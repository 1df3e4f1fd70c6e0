package flow

/** What the MFA deactivation page returned: its state, or "error" / "error: <reason>". */
data class DeactivationState(val state: String) {
    /**
     * An empty state is not deactivated, and neither is any state starting "error", e.g. "error:
     * timeout".
     */
    val isDeactivated: Boolean get() = state.isNotEmpty() && !state.startsWith("error")
}
