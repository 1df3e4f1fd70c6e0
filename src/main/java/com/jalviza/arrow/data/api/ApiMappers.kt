/*
 * Converts an API Payment into the model-layer Payment. Each field is copied by the same name,
 * except remittanceInfo, which becomes message.
 */
package com.jalviza.arrow.data.api

 fun Payment.toPayment(): com.jalviza.arrow.data.model.Payment =com.jalviza.arrow.data.model.Payment(
         accountNumber = accountNumber,
         amount = amount,
         bankBarcode = bankBarcode,
         dueDate = dueDate,
         payeeName = payeeName,
         referenceNumber = referenceNumber,
         message = remittanceInfo,
         transactionSummary = transactionSummary
     )
