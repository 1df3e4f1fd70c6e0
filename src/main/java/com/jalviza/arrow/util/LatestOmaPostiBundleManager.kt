/*
 * Nests a runtime exception that takes only a message in a class with a private constructor.
 */
package com.jalviza.arrow.util

@Suppress("unused")
class LatestOmaPostiBundleManager private constructor() {

    class BundleActivationException : RuntimeException {
        constructor(message: String) : super(message)
    }
}
