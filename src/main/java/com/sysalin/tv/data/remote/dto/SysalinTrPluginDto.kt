/*
 * Holds one plugin entry for kotlinx.serialization; authors, iconUrl, origin and supports may be
 * missing, and a missing supports decodes with every flag false.
 */
package com.sysalin.tv.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SysalinTrPluginDto(
    val id: String,
    val name: String,
    val authors: List<String> = emptyList(),
    val description: String,
    val repoUrl: String,
    val iconUrl: String = "",
    val manifestUrl: String,
    val origin: String? = null,
    val supports: SysalinTrPluginSupportsDto = SysalinTrPluginSupportsDto()
)
