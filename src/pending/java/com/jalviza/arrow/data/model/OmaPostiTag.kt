package com.jalviza.arrow.data.model

import J9.C_2
import kb.a_2
import kb.e_2
import kb.g_2
import kb.n

/**
 * The default for lastTouchedAt is evaluated on each construction, so every new tag gets the time
 * it was created unless one is passed.
 */
data class OmaPostiTag(
    val tag: String,

    val lastTouchedAt: g_2 = run {
        // Current local date-time taken from the system clock
        val clock = a_2(n.r())
        val currentTimeMillis = System.currentTimeMillis()
        val seconds = C_2.m(currentTimeMillis, 1000L)
        val instant = e_2.m(C_2.o(1000, currentTimeMillis) * 1000000, seconds)
        val offset = clock.K.o().a(instant)
        g_2.t(instant.K, instant.L, offset)
    }
)
