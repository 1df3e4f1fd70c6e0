/*
 * GraphQL request body that pairs a default query constant with the activation variables.
 */
package com.jalviza.arrow.data.api

data class ActivateServiceRequest(
    val query: String = ACTIVATE_SERIVCES_REQUEST,
    val variables: ActivateServiceVariables
)
