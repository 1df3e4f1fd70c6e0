/*
 * Serializes a bundle list through GsonAdapter, parses it back, and looks entries up by name. When
 * reading, each name comes from its key under "versions". The version, url and assetName fields
 * are read with getJsonString, so a missing or null field becomes an empty string.
 */
package com.jalviza.arrow.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

// Catalog of bundles, stored in JSON as a "versions" object keyed by bundle name
class BundleCatalog(
    val bundles: List<BundleInfo> = emptyList()
) {

    /**
     * Linear scan that returns the first bundle with exactly this name, or null when none matches.
     */
    fun get(bundleName: String): BundleInfo? {
        return bundles.find { it.name == bundleName }
    }

    class GsonAdapter : JsonSerializer<BundleCatalog>, JsonDeserializer<BundleCatalog> {

        override fun serialize(
            src: BundleCatalog?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            // Any null argument is rejected with an IllegalArgumentException before any output is
            // built.
            if (src == null || typeOfSrc == null || context == null) {
                throw IllegalArgumentException()
            }
            val catalog = JsonObject()
            val versions = JsonObject()
            // Bundles that share a name overwrite each other in the JSON object, so only the last
            // one stays under that key.
            src.bundles.forEach { bundle ->
                versions.add(bundle.name, context.serialize(bundle))
            }
            catalog.add("versions", versions)
            return catalog
        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): BundleCatalog {
            val versions = json?.asJsonObject?.getAsJsonObject("versions")
            if (versions != null) {
                return BundleCatalog(
                    versions.entrySet()
                        .map { (k, v) -> k to v.asJsonObject }
                        .map { (k, v) -> BundleInfo(
                            name = k,
                            version = getJsonString(v, "version"),
                            url = getJsonString(v, "url"),
                            assetName = getJsonString(v, "assetName")
                        ) }
                        .filter {
                            // Entries with an empty url or an empty key are dropped; for example
                            // {"core": {"version": "2"}} yields no bundle at all.
                            return@filter it.url.isNotEmpty() && it.name.isNotEmpty()
                        }
                )
            } else { // Invalid json
                // Reached when the element is null or has no "versions" object.
                throw IllegalArgumentException("Cant create BundleCatalog from null")
            }
        }

    }
}

/**
 * Get json as string.
 *
 * @param jsonElement JSON object to check
 * @param what variable to discover from JSON Object
 *
 * @return empty string or String value of the variable
 */
fun getJsonString(jsonElement: JsonElement?, what: String): String {
    var stringValue = ""
    // Returns "" when the element is null or JSON null, when it lacks the key, or when it holds
    // null or an empty string there.
    if (jsonElement != null && !jsonElement.isJsonNull && jsonElement.asJsonObject.has(what)) {
        if (jsonElement.asJsonObject.get(what) !is JsonNull &&
            jsonElement.asJsonObject[what].asString.isNotEmpty()
        ) {
            stringValue = jsonElement.asJsonObject[what].asString
        }
    }
    return stringValue
}
