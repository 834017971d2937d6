package com.sysalin.tv.domain.model

/** One catalog of a plugin scraper. */
data class PluginCatalogDescriptor(
    val id: String,
    val name: String,
    val type: ContentType,
    val supportsPagination: Boolean = false,
)
