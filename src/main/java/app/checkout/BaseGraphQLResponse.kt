package app.checkout

import com.google.gson.reflect.TypeToken as a_2
import com.jalviza.arrow.data.api.GraphQLResponse
import com.jalviza.arrow.data.api.responses.BaseResponse

/**
 * Binds the generic base a_2 to a GraphQL response wrapping BaseResponse.
 */
class BaseGraphQLResponse : a_2<GraphQLResponse<BaseResponse>>()
