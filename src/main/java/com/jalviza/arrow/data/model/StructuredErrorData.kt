package com.jalviza.arrow.data.model

/**
 * Error payload with a code, a message and the data needed to fix it.
 */
data class StructuredErrorData(
    // Error code
    val code: String,

    // Error message
    val message : String,

    // Data for fixing the error
    val data: List<String>,

    // Optional field which should be put to the display
    val displayMessage: List<LanguageString>?,
)
