package com.sysalin.tv.data.remote.dto

/**
 * Each flag defaults to false when left out of the constructor call.
 */
data class SysalinTrPluginSupportsDto(
    val catalog: Boolean = false,
    val stream: Boolean = false,
    val search: Boolean = false,
    val comments: Boolean = false
)
