package mfa

/** State of an MFA screen's request: none yet, under way, done, failed. */
enum class LoadingState { IDLE, LOADING, LOADED, FAILED }
