/*
 * Sealed exception hierarchy, so a when over its three subclasses can be exhaustive.
 */
package com.jalviza.arrow.data

sealed class NetworkEvents: Exception() {
    class NetworkError: NetworkEvents()
    class UnsupportedFile: NetworkEvents()
    class FileNotFound: NetworkEvents()
}
