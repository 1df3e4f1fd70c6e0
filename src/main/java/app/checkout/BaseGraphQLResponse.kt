package app.checkout

import com.google.gson.reflect.TypeToken
import com.jalviza.arrow.data.api.GraphQLResponse
import com.jalviza.arrow.data.api.responses.BaseResponse

/**
 * Binds the generic base TypeToken to a GraphQL response wrapping BaseResponse.
 */
class BaseGraphQLResponse : TypeToken<GraphQLResponse<BaseResponse>>()
