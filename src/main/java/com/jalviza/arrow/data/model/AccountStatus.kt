/*
 * Declares two account states, Incomplete and Compelete, which are referenced by exactly these
 * names.
 */
package com.jalviza.arrow.data.model

enum class AccountStatus {
    Incomplete,
    Compelete
}
