/*
 * Carries a single required Message as its only variables value.
 */
package com.jalviza.arrow.data.api

data class Variables(
        val message: Message
)
