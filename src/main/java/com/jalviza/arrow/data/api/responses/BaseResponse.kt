/*
 * Abstract supertype with no members, extended by API response classes such as LoginUrlResponse.
 */
package com.jalviza.arrow.data.api.responses

abstract class BaseResponse
