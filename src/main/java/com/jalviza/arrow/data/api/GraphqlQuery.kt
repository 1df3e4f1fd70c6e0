/*
 * Request body that holds only the query string, with no variables field.
 */
package com.jalviza.arrow.data.api

data class GraphqlQuery(
    val query: String
)
