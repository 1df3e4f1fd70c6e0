/*
 * Turns a JSON object into a BridgeMessage by reading its type, payload, sender and receiver
 * members. Where these are missing it falls back to UNDEFINED or null.
 */
package com.jalviza.arrow.util

import app.bridge.payload.BridgeMessage
import app.bridge.payload.MessagePayload
import app.bridge.payload.MessageType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.lang.reflect.Type

internal class MessageChannelDeserializer : JsonDeserializer<BridgeMessage> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): BridgeMessage {
        // Matching is case-sensitive. A missing "type", or a name with no constant such as "foo",
        // becomes UNDEFINED.
        val type = try {
            MessageType.valueOf(
                json?.asJsonObject?.get("type")?.asString ?: MessageType.UNDEFINED.name
            )
        } catch (_: IllegalArgumentException) {
            MessageType.UNDEFINED
        }
        val payloadEl = json?.asJsonObject?.get("payload")
        val payload = when {
            payloadEl != null && payloadEl !is JsonNull -> {
                // A payload that is present but not an object, for example a string, makes the
                // whole message object serve as the payload.
                when (payloadEl) {
                    is JsonObject -> payloadEl
                    else -> json?.asJsonObject
                }
            }
            else -> {
                // A payload that is absent or JSON null gives a message with no payload.
                null
            }
        }
        val sender = json?.asJsonObject?.get("sender")?.asString
        val receiver = json?.asJsonObject?.get("receiver")?.asString
        return BridgeMessage(
            type = type,
            payload = payload?.let { MessagePayload(it) },
            sender = sender,
            receiver = receiver
        )
    }
}
