/*
 * Supplier response whose data holds id, name, description, image and a list of classification
 * names. Here statusCode is a String, not an Int.
 */
package com.daltevo.internet.doctor.been

data class PharmacyBean(
    val `data`: Data,
    val message: String,
    val statusCode: String,
    val success: Boolean
) {
    data class Data(
        val cla: ArrayList<CFName>,
        val supplierDescription: String,
        val supplierId: String,
        val supplierImage: String,
        val supplierName: String
    )

    data class CFName(
        val classifationName: String
    )
}
