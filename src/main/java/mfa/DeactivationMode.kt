package mfa

/** How the user confirms deactivating strong identification: biometrics or the PIN. */
enum class DeactivationMode { BIO, PIN }
