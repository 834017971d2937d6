/*
 * Lists the features a plugin entry declares; each flag missing from the input decodes as false.
 */
package com.sysalin.tv.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SysalinTrPluginSupportsDto(
    val catalog: Boolean = false,
    val stream: Boolean = false,
    val search: Boolean = false,
    val comments: Boolean = false
)
