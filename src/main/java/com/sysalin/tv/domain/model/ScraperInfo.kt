package com.sysalin.tv.domain.model

/** One installed scraper plugin, from one repository. */
@kotlinx.serialization.Serializable
data class ScraperInfo(
    val id: String,
    val name: String,
    val repositoryId: String,
    val type: RepositoryType = RepositoryType.SYSALIN_JS,
    val description: String? = null,
    val version: String = "",
    val logo: String? = null,
    val enabled: Boolean = true,
    val supportedTypes: List<String> = emptyList(),
    val contentLanguage: List<String>? = null,
    val supportsStreams: Boolean = true,
    val supportsSearch: Boolean = false,
    val supportsComments: Boolean = false,
    val catalogs: List<PluginCatalogManifestInfo> = emptyList(),
) {
    /** A scraper that lists no types takes every type; "series" and "tv" count as one. */
    fun supportsType(type: String): Boolean =
        supportedTypes.isEmpty() || supportedTypes.any { catalogTypesMatch(it, type) }
}
