/*
 * Request body pairing the TOUCH_TAG_REQUEST query text with its variables.
 */
package com.jalviza.arrow.data.api

data class TouchTagRequest(
        val query: String = TOUCH_TAG_REQUEST,
        val variables: TouchTagVariables)
