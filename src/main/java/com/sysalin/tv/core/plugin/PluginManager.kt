package com.sysalin.tv.core.plugin

import com.sysalin.tv.core.plugin.cloudstream.ExternalCatalogRequest
import com.sysalin.tv.domain.model.PluginCatalogPage
import com.sysalin.tv.domain.model.PluginSourceRef
import com.sysalin.tv.domain.model.ScraperInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The installed scraper plugins. Only what search calls stands here so far; installing from
 * repositories and the plugin runtimes (the plugins part) are not in the build, so no scraper is
 * installed and a plugin-scoped search finds none.
 */
class PluginManager {

    private val scrapers = MutableStateFlow<List<ScraperInfo>>(emptyList())

    val enabledScrapers: Flow<List<ScraperInfo>> = scrapers.map { list -> list.filter { it.enabled } }

    /** The catalog requests an external provider scraper offers. */
    fun externalCatalogRequests(scraper: ScraperInfo): List<ExternalCatalogRequest> = emptyList()

    suspend fun executeSearch(scraper: ScraperInfo, query: String): PluginCatalogPage = PluginCatalogPage(emptyList())

    suspend fun executeExternalSearch(source: PluginSourceRef, query: String): PluginCatalogPage =
        PluginCatalogPage(emptyList())
}
