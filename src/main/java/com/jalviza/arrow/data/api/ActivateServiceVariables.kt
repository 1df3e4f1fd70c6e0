/*
 * Variables wrapper that nests the service activation under its activation field.
 */
package com.jalviza.arrow.data.api

data class ActivateServiceVariables(
    val activation: ServiceActivation
)
