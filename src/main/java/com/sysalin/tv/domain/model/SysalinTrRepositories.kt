package com.sysalin.tv.domain.model

/**
 * Every list defaults to empty, so SysalinTrRepositories() with no arguments is a valid empty
 * result.
 */
data class SysalinTrRepositories(
    val catalogs: List<SysalinTrCatalog> = emptyList(),
    val collections: List<SysalinTrCollection> = emptyList(),
    val plugins: List<SysalinTrPlugin> = emptyList()
)
