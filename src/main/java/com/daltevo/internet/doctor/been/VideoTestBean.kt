/*
 * Groups a title, thumb and url string into one immutable value.
 */
package com.daltevo.internet.doctor.been

data class VideoTestBean(
    val title: String,
    val thumb: String,
    val url: String
)
