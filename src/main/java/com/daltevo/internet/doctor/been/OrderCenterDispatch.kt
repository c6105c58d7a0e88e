/*
 * Nested data classes describe one result: a message, status code and success flag wrapping a
 * payload of counts and two order lists, with call records inside each order. No logic runs here,
 * and Kotlin generates equals, hashCode, toString and copy from each constructor's properties.
 */
package com.daltevo.internet.doctor.been

import java.util.ArrayList
import java.util.List

data class OrderCenterDispatch(
    val message: String,
    val obj: Obj,
    val statusCode: Int,
    val success: Boolean
) {
    /**
     * dispatchCount, orderCount and payCount are stored beside orderList, and nothing here keeps
     * them equal to the list sizes.
     */
    data class Obj(
        val dispatchCount: Int,
        val isDispatch: String,
        val orderCount: Int,
        val payCount: Int,
        val orderList: OrderList
    ) {
        /**
         * Both lists are java.util.ArrayList, so their contents stay mutable even though the
         * properties are val.
         */
        data class OrderList(
            val nowDispatch: ArrayList<Order>,
            val oldDispatch: ArrayList<Order>
        ) {
            /**
             * offLineCallRecords uses the imported java.util.List rather than Kotlin's read-only
             * List.
             */
            data class Order(
                val addTime: Long,
                val age: Int,
                val time: Int,
                val birthday: Long,
                val customerId: String,
                val description: String,
                val diseaseId: String,
                val expTime: Int,
                val id: String,
                val money: Int,
                val name: String,
                val offLineCallRecords: List<OffLineCallRecord>,
                val orderPushType: String,
                val phone: String,
                val prescriptionStatus: String,
                val reason: String,
                val sex: String,
                val shopName: String,
                val supplierId: String,
                val url: String
            ) {
                /**
                 * Every field is a String, including startTime and stopTime.
                 */
                data class OffLineCallRecord(
                    val diseaseId: String,
                    val emicId: String,
                    val msg: String,
                    val reason: String,
                    val startTime: String,
                    val state: String,
                    val stopTime: String,
                    val url: String
                )
            }
        }
    }
}
