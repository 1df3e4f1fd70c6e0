/*
 * Generic GraphQL envelope with non-null typed data bounded by BaseResponse and a nullable list of
 * errors.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse
import com.jalviza.arrow.data.model.GraphQLError

data class GraphQLResponse<T : BaseResponse>(
    val data: T,
    val errors: List<GraphQLError>?
)
