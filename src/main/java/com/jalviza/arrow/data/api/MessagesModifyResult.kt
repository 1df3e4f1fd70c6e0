/*
 * Response holding the messages returned by a modify operation.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse

data class MessagesModifyResult(val modifyMessages: List<Message>) : BaseResponse()
