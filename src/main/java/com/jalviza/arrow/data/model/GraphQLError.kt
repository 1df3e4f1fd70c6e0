/*
 * Carries the HTTP status, trace id, query path, raw body, message and optional structured details
 * of one GraphQL error.
 */
package com.jalviza.arrow.data.model

data class GraphQLError(
    val status: Int,
    val traceId: String,
    val queryPath: List<String>,
    val body: String,
    val message: String,
    val structured: StructuredErrorData?
){
    /**
     * Query path segment names as compile-time constants.
     */
    object Paths {
        const val shipment = "shipment"
        const val message = "message"
    }
}
