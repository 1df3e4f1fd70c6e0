/*
 * Gson fills the tag property from the JSON field "state".
 */
package com.jalviza.arrow.data.api

import com.google.gson.annotations.SerializedName

import com.jalviza.arrow.data.model.OmaPostiTag

data class TagState(
        @field:SerializedName("state") val tag: OmaPostiTag
)
