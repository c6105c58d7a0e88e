/*
 * Models a response as nested value classes: an envelope with success flag, status code and
 * message wraps suppliers, each listing its medicines.
 */
package com.daltevo.internet.doctor.been

data class TaoyiBaoActivityBean(
    val data: List<Data>,
    val message: String,
    val statusCode: String,
    val success: Boolean
) {
    data class Data(
        val medicines: List<Medicine>,
        val supplierDescription: String,
        val supplierId: String,
        val supplierImage: String,
        val supplierName: String
    ) {
        data class Medicine(
            val dirName: String,
            val factoryName: String,
            val gatherNumber: Int,
            val docMedicFlag: Int,
            val image: List<String>,
            val medicineId: String,
            val dirId: String,
            val medicinePrice: Double,
            val rxFlag: Any?,
            val spec: String,
            val usualName: Any?
        )
    }
}
