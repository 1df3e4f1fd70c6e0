/*
 * Models a settings page as a title plus an ordered list of typed elements, where only Checkbox
 * holds a value. Each element kind fixes its own typename, which Gson reads and writes as
 * __typename. The vararg copy rebuilds the page with checkbox values updated by id.
 */
package com.jalviza.arrow.data.api

import com.google.gson.annotations.SerializedName
import com.jalviza.arrow.data.model.LanguageString

data class SettingsPage(
    val title: List<LanguageString> = emptyList(),
    val elements: List<Element> = emptyList()
) {

    interface Element {
        val typename: String
        val label: List<LanguageString>
    }

    data class Checkbox(
        override val label: List<LanguageString>,
        val id: String,
        val value: Boolean
    ) : Element {
        @SerializedName("__typename")
        override val typename: String = "settingsCheckbox"
    }

    data class Title(override val label: List<LanguageString>) : Element {
        @SerializedName("__typename")
        override val typename: String = "settingsTitle"
    }

    data class Section(override val label: List<LanguageString>) : Element {
        @SerializedName("__typename")
        override val typename: String = "settingsSection"
    }

    fun isEmpty() = elements.isEmpty()

    fun copy(vararg changes: Checkbox) =
        copy(elements = elements.map { element ->
            if (element is Checkbox) {
                // The first change with a matching id wins. Changes whose id matches no checkbox
                // are ignored, and checkboxes with no matching change stay as they were.
                changes.firstOrNull { change -> change.id == element.id }
                    ?.let { element.copy(value = it.value) } ?: element
            } else {
                element
            }
        })

}
