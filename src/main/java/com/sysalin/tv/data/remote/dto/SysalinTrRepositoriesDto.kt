/*
 * Holds three kotlinx-serializable lists that default to empty, so missing JSON keys decode to
 * empty lists.
 */
package com.sysalin.tv.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SysalinTrRepositoriesDto(
    val catalogs: List<SysalinTrCatalogDto> = emptyList(),
    val collections: List<SysalinTrCollectionDto> = emptyList(),
    val plugins: List<SysalinTrPluginDto> = emptyList()
)
