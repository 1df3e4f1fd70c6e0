/*
 * Holds a permission code together with two separate boolean permission flags.
 */
package com.jalviza.arrow.data.model

data class MarketingPermission(
    val code: String,
    val isPermitted: Boolean,
    val permitted: Boolean
)
