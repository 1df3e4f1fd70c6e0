/*
 * Pairs a query string with its phone change variables to form one request body.
 */
package com.jalviza.arrow.data.api

data class PhoneNumberRequest(val query: String, val variables: PhoneNumberVariables)
