package com.jalviza.arrow.data.api

import H6.Json

import com.jalviza.arrow.data.model.OmaPostiTag

/**
 * Wraps the tag found under the JSON key "state" as field tag.
 */
data class TagState(
        @field:Json("state") val tag: OmaPostiTag
)
