/*
 * Nests an exception class with no message and no cause inside a singleton object.
 */
package com.jalviza.arrow.util

object CrashlyticsUtil {

    class NonFatalException(): Exception()

}
