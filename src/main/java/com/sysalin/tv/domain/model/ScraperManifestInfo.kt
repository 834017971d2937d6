package com.sysalin.tv.domain.model

import com.squareup.moshi.JsonClass

/**
 * One scraper of a plugin manifest. id, name, version and filename are required; the rest keep
 * their defaults when absent.
 */
@JsonClass(generateAdapter = true)
data class ScraperManifestInfo(
    val id: String,
    val name: String,
    val description: String? = null,
    val version: String,
    val filename: String,
    val supportedTypes: List<String> = emptyList(),
    val enabled: Boolean = true,
    val logo: String? = null,
    val contentLanguage: List<String>? = null,
    val supportedPlatforms: List<String>? = null,
    val disabledPlatforms: List<String>? = null,
    val formats: List<String>? = null,
    val supportedFormats: List<String>? = null,
    val supportsExternalPlayer: Boolean? = null,
    val limited: Boolean? = null,
    val supportsStreams: Boolean = true,
    val supportsSearch: Boolean = false,
    val supportsComments: Boolean = false,
    val catalogs: List<PluginCatalogManifestInfo> = emptyList(),
)
