/*
 * Retrofit interface that posts a GraphQL query as JSON and returns an Rx Single of a typed
 * GraphQLResponse.
 */
package com.jalviza.arrow.data.api

import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface AppsyncGraphqlService {

    /**
     * The "." path posts to the base URL itself, while the ID token and the role token go in
     * separate headers.
     */
    @POST(".")
    @Headers("Content-Type: application/json")
    fun doChangeNotificationSettingsRequestNew(
        @Header("x-posti-token") idToken: String,
        @Header("Authorization") roleToken: String,
        @Body request: GraphqlQuery
    ):
            Single<GraphQLResponse<NotificationChangeResponseNew>>

}
