/*
 * Holds the tag string placed in the touch-tag request's variables.
 */
package com.jalviza.arrow.data.api

data class TouchTagInput(val tag: String)
