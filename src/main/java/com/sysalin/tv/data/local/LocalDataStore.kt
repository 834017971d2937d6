package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The plugins' store: the added repositories, the installed scrapers with their enabled state and
 * whether plugins are on. PluginManager keeps its state here; it stands in memory for the app's run.
 */
class LocalDataStore {
    val pluginRepositories = MutableStateFlow<List<PluginRepository>>(emptyList())
    val pluginScrapers = MutableStateFlow<List<ScraperInfo>>(emptyList())
    val pluginsEnabled = MutableStateFlow(true)
}
