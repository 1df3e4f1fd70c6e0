/*
 * Wraps the tag input as the request's input variable.
 */
package com.jalviza.arrow.data.api

data class TouchTagVariables(val input: TouchTagInput)
