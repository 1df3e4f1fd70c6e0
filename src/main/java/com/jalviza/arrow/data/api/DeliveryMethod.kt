/*
 * Serializable delivery option that pairs a code with a list of localized names.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.model.LanguageString
import java.io.Serializable

data class DeliveryMethod(
    val code: String,
    val name: List<LanguageString>
) : Serializable
