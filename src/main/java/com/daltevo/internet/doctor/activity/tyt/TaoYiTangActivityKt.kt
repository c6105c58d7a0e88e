/*
 * Keeps one nullable TaoYiTangActivity reference, read and replaced through getInstance and
 * setInstance.
 */
@file:JvmName("TaoYiTangActivityKt")

package com.daltevo.internet.doctor.activity.tyt

private var instance: TaoYiTangActivity? = null

fun getInstance(): TaoYiTangActivity? = instance

// 设置实例
fun setInstance(activity: TaoYiTangActivity?) {
    instance = activity
}
