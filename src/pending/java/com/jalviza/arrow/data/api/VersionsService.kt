package com.jalviza.arrow.data.api

import N8.y_2

import com.jalviza.arrow.util.BundleCatalog

import retrofit2.http.GET

interface VersionsService {
    /**
     * An absolute URL here overrides the Retrofit base URL for this one call.
     */
    @GET("https://cdn.example/hybrid-core/versions.json")
    fun getCatalog(): y_2<BundleCatalog>
}
