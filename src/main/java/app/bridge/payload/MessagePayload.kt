package app.bridge.payload

import com.google.gson.JsonObject

/** The JSON object a bridge message carries, parsed once its type is known. */
data class MessagePayload(val json: JsonObject)
