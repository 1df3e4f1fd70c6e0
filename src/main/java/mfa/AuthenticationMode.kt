package mfa

/** How the user confirms an MFA operation (approval, deactivation): biometrics or the PIN. */
enum class AuthenticationMode { BIO, PIN }
