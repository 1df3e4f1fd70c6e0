package json

import com.google.gson.JsonElement
import com.google.gson.JsonParser

/** Parses this text as JSON (Gson's JsonParser); malformed or null text throws. */
fun String?.parseJson(): JsonElement = JsonParser.parseString(this)
