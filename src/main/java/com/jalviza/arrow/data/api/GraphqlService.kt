/*
 * Declares a Retrofit interface in which every call POSTs to the same "graphql/v2" path, sends the
 * caller's role token in the X-Omaposti-Roles header and returns an RxJava Single, so nothing goes
 * out until the Single is subscribed. Two body styles are used: JSON calls take a request object
 * that the converter serializes, while application/graphql calls take a RequestBody the caller has
 * already built. The return type decides how HTTP failures reach the caller. A Single of Response
 * emits for any status code, while a Single of the plain GraphQLResponse fails on non-2xx codes.
 */
package com.jalviza.arrow.data.api

import io.reactivex.rxjava3.core.Single
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface GraphqlService {

    /**
     * Payment initiation and processing return Response wrappers, so callers can read the HTTP
     * status and error body without the Single erroring on non-2xx codes.
     */
    @Headers("Content-Type: application/json")
    @POST("graphql/v2")
    fun doInitPaymentRequest(@Header("X-Omaposti-Roles") roleToken: String,
                             @Body initPaymentRequest: InitPaymentRequest): Single<Response<GraphQLResponse<PaymentInitiationResult>>>

    @Headers("Content-Type: application/json")
    @POST("graphql/v2")
    fun doProcessPaymentRequest(@Header("X-Omaposti-Roles") roleToken: String,
                                @Body processPaymentRequest: ProcessPaymentRequest): Single<Response<GraphQLResponse<PaymentProcessingResult>>>


    /**
     * Returns the decoded body directly, so a non-2xx status fails the Single with an
     * HttpException instead of emitting a value.
     */
    @Headers("Content-Type: application/json")
    @POST("graphql/v2")
    fun doUpdateSettingsRequest(@Header("X-Omaposti-Roles") roleToken: String,
                                @Body graphQL: SettingRequest): Single<GraphQLResponse<SettingsResponse>>


    @Headers("Content-Type: application/json")
    @POST("graphql/v2")
    fun doTouchUserTagRequest(@Header("X-Omaposti-Roles") roleToken: String,
                                @Body graphQL: TouchTagRequest): Single<GraphQLResponse<TouchTagResponse>>


    @Headers("Content-Type: application/json")
    @POST("graphql/v2")
    fun doLinkRequest(@Header("X-Omaposti-Roles") roleToken: String,
                      @Body create: QueryRequest): Single<GraphQLResponse<UserUrlResponse>>

    /**
     * The application/graphql calls take a prebuilt RequestBody. The caller supplies the raw query
     * text, and the JSON converter does not serialize it.
     */
    @Headers("Content-Type: application/graphql")
    @POST("graphql/v2")
    fun doTrackingTokenRequest(@Header("X-Omaposti-Roles") roleToken: String,
                               @Body graphQL: RequestBody): Single<GraphQLResponse<TrackingTokenResponseWrapper>>

    /**
     * This is the only application/graphql call that returns a Response wrapper, so profile
     * callers can check status codes themselves.
     */
    @Headers("Content-Type: application/graphql")
    @POST("graphql/v2")
    fun getUserProfile(@Header("X-Omaposti-Roles") roleToken: String,
                            @Body graphQL: RequestBody): Single<Response<GraphQLResponse<UserInfoResponse>>>


    @Headers("Content-Type: application/graphql")
    @POST("graphql/v2")
    fun doGetSenderSettings(@Header("X-Omaposti-Roles") roleToken: String,
                            @Body graphQL: RequestBody): Single<GraphQLResponse<SenderSettingsResponseWrapper>>

    @Headers("Content-Type: application/graphql")
    @POST("graphql/v2")
    fun dosSetSenderSettingsUpdate(@Header("X-Omaposti-Roles") roleToken: String,
                            @Body graphQL: RequestBody): Single<GraphQLResponse<SenderSettingsModeResponseWrapper>>



    /**
     * From here to the end, every call sends a JSON-serialized request object and gets the decoded
     * GraphQLResponse directly.
     */
    @Headers("Content-Type: application/json")
    @POST("graphql/v2")
    fun doPhoneNumberRequest(@Header("X-Omaposti-Roles") roleToken: String,
                             @Body request: PhoneNumberRequest): Single<GraphQLResponse<PhoneNumberResponse>>

    @Headers("Content-Type: application/json")
    @POST("graphql/v2")
    fun doChangeNotificationSettingsRequest(@Header("X-Omaposti-Roles") roleToken: String,
                                            @Body request: NotificationChangeRequest): Single<GraphQLResponse<NotificationChangeResponse>>

    @Headers("Content-Type: application/json")
    @POST("graphql/v2")
    fun doGetNotificationSettingsRequest(@Header("X-Omaposti-Roles") roleToken: String,
                                         @Body request: NotificationSettingsRequest): Single<GraphQLResponse<NotificationSettingsResponse>>

    /**
     * Sends MarketingPermissionsRequest, whose query defaults to GET_MARKETING_PERMISSIONS, and
     * decodes the permissions into MarketingPermissionsResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("graphql/v2")
    fun doGetOfflineConsent(@Header("X-Omaposti-Roles") roleToken: String,
                            @Body request: MarketingPermissionsRequest): Single<GraphQLResponse<MarketingPermissionsResponse>>

    @Headers("Content-Type: application/json")
    @POST("graphql/v2")
    fun doUpdateNotificationSettingsRequest(@Header("X-Omaposti-Roles") roleToken: String,
                                            @Body request: NotificationSettingsUpdatedRequest): Single<GraphQLResponse<NotificationSettingsUpdateResponse>>

    @Headers("Content-Type: application/json")
    @POST("graphql/v2")
    fun doActivateServiceRequest(@Header("X-Omaposti-Roles") roleToken: String,
                                 @Body activateServiceRequest: ActivateServiceRequest): Single<GraphQLResponse<ActivateServiceResponse>>

    /**
     * Pairs with MarketingPermissionUpdateRequest. The result arrives under
     * updateMarketingPermission inside the wrapper type.
     */
    @Headers("Content-Type: application/json")
    @POST("graphql/v2")
    fun doUpdateMarketingPermissionRequest(@Header("X-Omaposti-Roles") roleToken: String,
                                               @Body request: MarketingPermissionUpdateRequest): Single<GraphQLResponse<MarketingPermissionUpdateResponseWrapper>>
}
