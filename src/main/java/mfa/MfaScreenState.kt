package mfa

/** Where the device credential check (IdentificationActivity) stands. */
enum class MfaScreenState { INITIAL, SYSTEM_ACTIVITY_VISIBLE, SYSTEM_ACTIVITY_RESULT_OK, CANCELLED, AUTH_FAILED_DIALOG_VISIBLE }
