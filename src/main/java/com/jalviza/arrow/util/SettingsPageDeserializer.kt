/*
 * Builds a SettingsPage from a "content" array whose items are told apart by "__typename". Each
 * item is deserialized through the Gson context into a section, title or checkbox. The first
 * title's label becomes the page title. The remaining items become the page's elements in their
 * original order, after invalid ones are logged and dropped.
 */
package com.jalviza.arrow.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jalviza.arrow.data.api.SettingsPage
import java.lang.reflect.Type
import qb.LogHolder

internal class SettingsPageDeserializer : JsonDeserializer<SettingsPage?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SettingsPage? {

        // A null element, or an object without "content", yields a null page.
        return json
            ?.takeIf { it.asJsonObject.has("content") }
            ?.asJsonObject?.get("content")?.let { element ->
                val content =
                    element.asJsonArray.map { sectionJson ->
                        try {
                            // A missing "__typename" or any deserialization error lands in the
                            // catch below. With a null context the cast fails and lands there the
                            // same way.
                            when(sectionJson.asJsonObject["__typename"].asString) {
                                "settingsSection" -> {
                                    val obj = context?.deserialize<SettingsPage.Section>(sectionJson, SettingsPage.Section::class.java)
                                    obj as SettingsPage.Section
                                }
                                "settingsTitle" -> {
                                    val obj = context?.deserialize<SettingsPage.Title>(sectionJson, SettingsPage.Title::class.java)
                                    obj as SettingsPage.Title
                                }
                                "settingsCheckbox" -> {
                                    val obj = context?.deserialize<SettingsPage.Checkbox>(sectionJson, SettingsPage.Checkbox::class.java)
                                    obj as SettingsPage.Checkbox
                                }
                                else -> {
                                    // Unknown types are logged as warnings and become null, which
                                    // is filtered out further down.
                                    LogHolder.logger.warn(
                                        "SettingsPage element has unknown type: ${sectionJson.asJsonObject["__typename"].asString}"
                                    )
                                    null
                                }
                            }
                        } catch (e: Exception) {
                            LogHolder.logger.error(
                                "Failed to deserialize SettingsPage element: ${e.message}, $sectionJson"
                            )
                            null
                        }
                    }

                // Only the first title is used. If there is no title, first() throws out of
                // deserialize.
                val title = content
                    .filterIsInstance<SettingsPage.Title>()
                    .first()
                    .label

                // Every title is removed here, so any title after the first is dropped without a
                // log entry.
                val elems = content.filterNot {
                    it is SettingsPage.Title
                }.filterNotNull()
                .filter { element ->
                    if(element.label.isNullOrEmpty()) {
                        logError("deserialize", IllegalArgumentException("Settings element with null label: $element"))
                        false
                    } else {
                        true
                    }
                }.filter {
                    // Checkboxes also need a non-null id and value. For example, [title "Privacy",
                    // checkbox with null id, section "A"] gives SettingsPage("Privacy", [section
                    // A]).
                    if(it is SettingsPage.Checkbox) {
                        if(it.id == null || it.value == null) {
                            logError("deserialize", IllegalArgumentException("settingsCheckbox with null values: $it"))
                            false
                        } else true
                    } else true
                }

                SettingsPage(title, elems)
            }
    }

}
