/*
 * Data record for one message returned by the API, implementing ApiUpdateable.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.model.LanguageString
import org.threeten.bp.Instant

/**
 * modifiedTime is the only var, so it alone can change after construction. List properties default
 * to empty lists when a constructor call omits them, while nullable scalars have no defaults and
 * must be passed.
 */
data class Message(val arrowId: String,
                   val categories: List<String> = emptyList(),
                   val contentsUrl: String?,
                   val messageId: Int?,
                   val receivedTime: Instant?,
                   var modifiedTime: Instant?,
                   val payments: List<Payment> = ArrayList(),
                   val senderIconUrl: String?,
                   val senderNames: List<LanguageString> = emptyList(),
                   val states: List<String> = ArrayList(),
                   val titles: List<LanguageString> = ArrayList(),
                   val widget: Widget?,
                   val deliveryMethod: DeliveryMethod?) : ApiUpdateable
