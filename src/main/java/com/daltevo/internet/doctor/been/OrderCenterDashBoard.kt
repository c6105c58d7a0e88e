/*
 * Response whose obj holds three counts: dispatch, flow and order sizes.
 */
package com.daltevo.internet.doctor.been

data class OrderCenterDashBoard(
    val message: String,
    val obj: Obj,
    val statusCode: Int,
    val success: Boolean
) {
    data class Obj(
        val dispatchSize: Int,
        val flowSize: Int,
        val orderSize: Int
    )
}
