/*
 * Holds a code, empty by default, with its name given as LanguageString entries.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.model.LanguageString

data class ServiceKeys(val code: String = "", val name: List<LanguageString>)
