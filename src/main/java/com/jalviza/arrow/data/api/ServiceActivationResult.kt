/*
 * Pairs one ServiceName with the status string reported for it.
 */
package com.jalviza.arrow.data.api

data class ServiceActivationResult(val serviceName: ServiceName, val status: String)
