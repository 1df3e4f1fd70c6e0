/*
 * Serializes a SettingsPage for Gson into an object with one "content" array. The array holds the
 * page title, wrapped as a SettingsPage.Title, followed by each page element in order. A null page
 * becomes JSON null.
 */
package com.jalviza.arrow.util

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.jalviza.arrow.data.api.SettingsPage
import java.lang.reflect.Type

internal class SettingsPageSerializer : JsonSerializer<SettingsPage> {
    override fun serialize(src: SettingsPage?, typeOfSrc: Type, context: JsonSerializationContext?): JsonElement {
        if (src === null) {
            return JsonNull.INSTANCE
        }
        val root = JsonObject()
        val contentArray = JsonArray()
        val pageTitle = SettingsPage.Title(src.title)
        // With no context, each entry, title included, is written as JSON null, so the array still
        // has one slot per item.
        val pageTitleObjJson = context?.serialize(pageTitle) ?: JsonNull.INSTANCE
        contentArray.add(pageTitleObjJson)
        src.elements.forEach { element ->
            val jsonElement = context?.serialize(element) ?: JsonNull.INSTANCE
            contentArray.add(jsonElement)
        }
        root.add("content", contentArray)
        return root
    }
}
