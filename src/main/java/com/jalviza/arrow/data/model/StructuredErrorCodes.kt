/*
 * Lists structured error codes as enum constants; only one is defined.
 */
package com.jalviza.arrow.data.model

enum class StructuredErrorCodes {
    MISSING_SERVICE_KEY,
}
