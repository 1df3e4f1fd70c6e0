/*
 * The fixed set of four service identifiers used by ServiceActivation and ServiceActivationResult.
 */
package com.jalviza.arrow.data.api

enum class ServiceName {
    NETPOSTI, AUTOMATIC_SHIPMENT_TRACKING, SHIPMENT_TRACKING_WITH_OWN_PUP, ONE_AGREEMENT
}
