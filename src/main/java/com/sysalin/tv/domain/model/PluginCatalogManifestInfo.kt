package com.sysalin.tv.domain.model

/** One catalog that a scraper's manifest declares. */
@kotlinx.serialization.Serializable
data class PluginCatalogManifestInfo(
    val id: String,
    val name: String,
    val type: String,
    val supportsPagination: Boolean = false,
)
