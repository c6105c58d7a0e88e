/*
 * Status response whose obj is a single Boolean result.
 */
package com.daltevo.internet.doctor.been

data class OrderStatusBean(
    val message: String,
    val obj: Boolean,
    val statusCode: Int,
    val success: Boolean
)
