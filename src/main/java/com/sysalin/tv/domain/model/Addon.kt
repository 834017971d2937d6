package com.sysalin.tv.domain.model

/** An installed addon: its manifest and where it is served. */
data class Addon(
    val id: String,
    val name: String,
    val displayName: String = name,
    val version: String = "",
    val description: String? = null,
    val logo: String? = null,
    val baseUrl: String,
    val catalogs: List<CatalogDescriptor> = emptyList(),
    val types: List<String> = emptyList(),
    val resources: List<AddonResource> = emptyList(),
    val idPrefixes: List<String>? = null,
    val enabled: Boolean = true,
    val installedAt: Long = 0L,
)
