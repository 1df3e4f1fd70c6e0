package mfa

/** Holds the approval screen's timeout; MfaAuthenticationActivity sets it to 1 when it closes. */
class PasscodeGenerator {
    /**
     * Starts at 0; a later 1 tells that the approval screen closed.
     */
    var timeout = 0
}
