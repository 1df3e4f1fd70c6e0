package com.jalviza.arrow.util

/** The signed-in session's inactivity timer: when it started (null: not running) and its timeout. */
object SessionTimer {
    @JvmField var value: Long? = null
    /**
     * Stays 0 until it is set.
     */
    @JvmField var timeoutMillis = 0L
}
