/*
 * Retrofit API that downloads message contents and PDF files as raw response bodies, each wrapped
 * in an Rx Single.
 */
package com.jalviza.arrow.data.api

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface NetpostiService {
    @GET("messageContent")
    fun downloadNetpostiFile(@Query("msg") messageId:String): Single<Response<ResponseBody>>

    /**
     * The full URL passed here replaces the base URL.
     */
    @GET
    fun downloadPDFFile(@Url url:String): Single<Response<ResponseBody>>
}
