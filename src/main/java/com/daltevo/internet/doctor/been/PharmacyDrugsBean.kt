/*
 * Holds one response: a list of pharmacy drug entries plus a message, status code and success
 * flag; each entry describes one medicine with its supplier, factory, price and images.
 */
package com.daltevo.internet.doctor.been

import java.util.ArrayList

data class PharmacyDrugsBean(
    val data: ArrayList<Data>,
    val message: String,
    val statusCode: String,
    val success: Boolean
) {
    /**
     * Only docMedicFlag is a var, so it can change after construction; every other field is fixed.
     */
    data class Data(
        val dirId: String,
        val dirName: String,
        var docMedicFlag: Int,//是否为常用药
        val supplierId: String,
        val factoryName: String,
        val gatherNumber: Int,
        val image: ArrayList<String>,
        val medicineId: String,
        val medicinePrice: Double,
        val rxFlag: String?,//是否为处方药
        val spec: String,
        val supplierName: String,
        val usualName: String?
    )
}
