/*
 * Optional TMDB and IMDb identifiers for plugin content, both absent by default.
 */
package com.sysalin.tv.domain.model

data class PluginExternalIds(
    val tmdbId: String? = null,
    val imdbId: String? = null,
)
