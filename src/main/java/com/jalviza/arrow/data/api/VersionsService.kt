package com.jalviza.arrow.data.api

import io.reactivex.rxjava3.core.Single

import com.jalviza.arrow.util.BundleCatalog

import retrofit2.http.GET

interface VersionsService {
    /**
     * Relative to the bundle CDN's base URL (config.BackendConfig.versionsBaseUrl).
     */
    @GET("hybrid-core/versions.json")
    fun getCatalog(): Single<BundleCatalog>
}
