/*
 * Serializable widget descriptor: an optional URL plus a presence flag.
 */
package com.jalviza.arrow.data.api

import java.io.Serializable

data class Widget(val url: String?, val hasWidget: Boolean) : Serializable
