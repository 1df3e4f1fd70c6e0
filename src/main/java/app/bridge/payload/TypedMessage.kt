/*
 * Holds a message type and its payload as raw strings, unlike the typed TypedClassMessage.
 */
package app.bridge.payload

data class TypedMessage(val type: String, val payload: String)
