package app.bridge.payload

/** A message between the page and the app: its text (the JSON of a bridge message) and no ports. */
class JsMessage(val data: String?, val ports: Array<Any>? = null)
