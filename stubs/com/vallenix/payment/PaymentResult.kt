// Stand-in for the payment library's result value (code and message); nothing here ever reports paid.
package com.vallenix.payment

/**
 * Outcome of a payment attempt: a code and a message.
 */
data class PaymentResult(val code: Int, val message: String)
