/*
 * Holds one collection entry for kotlinx.serialization; only authors and iconUrl may be missing
 * from the input, defaulting to empty.
 */
package com.sysalin.tv.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SysalinTrCollectionDto(
    val id: String,
    val name: String,
    val authors: List<String> = emptyList(),
    val description: String,
    val repoUrl: String,
    val iconUrl: String = "",
    val collectionUrl: String
)
