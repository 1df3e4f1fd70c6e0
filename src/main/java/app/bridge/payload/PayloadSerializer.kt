package app.bridge.payload

import com.google.gson.Gson
import com.google.gson.JsonObject

/** Writes an app→page bridge message: {"type", "payload", "sender", "receiver"}, as its callers use it. */
object PayloadSerializer {
    @JvmField val json = Gson()

    @JvmStatic
    fun serialize(payload: MfaPayload, sender: String?, receiver: String?): String {
        val message = JsonObject()
        message.addProperty("type", payload.type?.name)
        // Gson writes the payload object's fields by reflection, so renaming a field changes the
        // JSON the page reads.
        message.add("payload", json.toJsonTree(payload))
        // Sender and receiver are left out when null rather than written as null.
        sender?.let { message.addProperty("sender", it) }
        receiver?.let { message.addProperty("receiver", it) }
        return json.toJson(message)
    }
}
