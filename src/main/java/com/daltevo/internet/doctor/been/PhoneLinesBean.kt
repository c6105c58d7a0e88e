/*
 * Holds one response: a list of phone lines, each carrying an enable status, plus status fields.
 */
package com.daltevo.internet.doctor.been

data class PhoneLinesBean(
    val message: String,
    val obj: List<Obj>,
    val statusCode: Int,
    val success: Boolean
) {
    data class Obj(
        //该线路可用状态
        val enable: Int,
        //线路值
        val id: String,
        //线路名称
        val name: String
    )
}
