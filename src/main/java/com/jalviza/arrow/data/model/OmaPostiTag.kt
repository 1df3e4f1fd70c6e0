package com.jalviza.arrow.data.model

import org.threeten.bp.LocalDateTime

/**
 * The default for lastTouchedAt is evaluated on each construction, so every new tag gets the time
 * it was created unless one is passed.
 */
data class OmaPostiTag(
    val tag: String,

    val lastTouchedAt: LocalDateTime = run {
        // Current local date-time taken from the system clock
        LocalDateTime.now()
    }
)
