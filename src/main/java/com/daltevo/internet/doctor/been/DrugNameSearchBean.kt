/*
 * Search response holding status fields and a list of usual drug names.
 */
package com.daltevo.internet.doctor.been

data class DrugNameSearchBean(
    val `data`: ArrayList<Data>,
    val message: String,
    val statusCode: Int,
    val success: Boolean
) {
    data class Data(
        val usualName: String
    )
}
