/*
 * Serves as the data type of doUpdateMarketingPermissionRequest's GraphQLResponse, nesting the
 * update result under updateMarketingPermission and extending BaseResponse like the other response
 * wrappers.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse

data class MarketingPermissionUpdateResponseWrapper (val updateMarketingPermission: MarketingPermissionUpdateResponse) : BaseResponse() {
    override fun toString(): String {
        return "MarketingPermissionUpdateResponseWrapper(updateMarketingPermission=$updateMarketingPermission)"
    }
}
