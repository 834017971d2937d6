/*
 * Holds one catalog entry for kotlinx.serialization; authors, iconUrl and dependencies may be
 * missing from the input and default to empty values.
 */
package com.sysalin.tv.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SysalinTrCatalogDto(
    val id: String,
    val name: String,
    val authors: List<String> = emptyList(),
    val description: String,
    val repoUrl: String,
    val iconUrl: String = "",
    val manifestUrl: String,
    val dependencies: List<String> = emptyList()
)
