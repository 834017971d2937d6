package com.sysalin.tv.domain.model

/** One catalog plugin of the SysalinTr index, with the plugins it needs. */
data class SysalinTrCatalog(
    val id: String,
    val name: String,
    val authors: List<String>,
    val description: String,
    val repoUrl: String,
    val iconUrl: String,
    val manifestUrl: String,
    val dependencies: List<String> = emptyList(),
)
