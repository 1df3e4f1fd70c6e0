/*
 * General request body that pairs a query string with a free-form map of variables.
 */
package com.jalviza.arrow.data.api

data class QueryRequest(val query: String, val variables: Map<String, Any>)
