package com.sysalin.tv.domain.model

/**
 * Unless set, a repository is an enabled SYSALIN_JS source with zero scrapers.
 */
@kotlinx.serialization.Serializable
data class PluginRepository(
    val id: String,
    val name: String,
    val url: String,
    val description: String? = null,
    val enabled: Boolean = true,
    val lastUpdated: Long = 0,
    val scraperCount: Int = 0,
    val type: RepositoryType = RepositoryType.SYSALIN_JS
)
