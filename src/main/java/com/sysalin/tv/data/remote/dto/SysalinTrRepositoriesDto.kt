package com.sysalin.tv.data.remote.dto

/**
 * Every list defaults to empty, so an absent key yields no entries rather than null.
 */
data class SysalinTrRepositoriesDto(
    val catalogs: List<SysalinTrCatalogDto> = emptyList(),
    val collections: List<SysalinTrCollectionDto> = emptyList(),
    val plugins: List<SysalinTrPluginDto> = emptyList()
)
