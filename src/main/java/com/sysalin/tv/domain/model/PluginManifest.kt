/*
 * Moshi-serializable plugin description: name, version, optional description and author, and its
 * scrapers.
 */
package com.sysalin.tv.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PluginManifest(
    val name: String,
    val version: String,
    val description: String? = null,
    val author: String? = null,
    val scrapers: List<ScraperManifestInfo>,
)
