/*
 * Request data that pairs an email and language with the services to activate.
 */
package com.jalviza.arrow.data.api

data class ServiceActivation(
    val email: String,
    val language: String,
    val services: List<ServiceName>
)
