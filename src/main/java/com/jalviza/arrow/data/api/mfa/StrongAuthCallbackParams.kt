/*
 * Holds the state and finalizationCode pair as mutable, non-null strings.
 */
package com.jalviza.arrow.data.api.mfa

data class StrongAuthCallbackParams(var state: String,
                                    var finalizationCode: String)
